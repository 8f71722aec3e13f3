/*
 * Single-method callback contract, update, paired with Observable's notifyObserver.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

interface Observer {
    void update();
}
