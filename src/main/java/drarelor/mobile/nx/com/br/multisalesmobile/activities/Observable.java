/*
 * Contract for a subject that adds, removes and notifies Observer instances.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

interface Observable {
    void addObserver(Observer observer);
    void removeObserver(Observer observer);
    void notifyObserver();
}
