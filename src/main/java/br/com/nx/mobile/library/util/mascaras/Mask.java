/*
 * Describes a mask pattern by its full length and by the length left after UtilMask.unmask strips
 * it; masks order and compare equal by that unmasked length alone, which is what lets a TreeSet of
 * masks iterate from shortest to longest.
 */
package br.com.nx.mobile.library.util.mascaras;

import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public class Mask implements Comparable<Mask> {
    /**
     * tamanho do numero desmascarado
     */
    private final int unmaskedLength;
    /**
     * tamanho da mascara
     */
    private final int length;

    private final String mask;


    public int getUnmaskedLength() {
        return unmaskedLength;
    }

    public int getLength() {
        return length;
    }

    public String getMask() {
        return mask;
    }

    public Mask(String mask) {
        this.mask = mask;
        this.length = mask.length();
        this.unmaskedLength = UtilMask.unmask(mask).length();
    }


    @Override
    public int compareTo(Mask o) {
        return Integer.compare(unmaskedLength, o.unmaskedLength);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Mask)) return false;
        Mask mask1 = (Mask) o;
        // Two different patterns with the same unmasked length count as equal, so createMasks
        // keeps only the first of them.
        return unmaskedLength == mask1.unmaskedLength;
    }

    @Override
    public int hashCode() {
        return Objects.hash(unmaskedLength);
    }


    public static Set<Mask> createMasks(String... masks) {
        Set<Mask> maskSet = new TreeSet<>();
        for (String s : masks) {
            maskSet.add(new Mask(s));
        }
        return maskSet;
    }
}
