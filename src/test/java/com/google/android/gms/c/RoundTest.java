package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Each round rewrites the shared state in place. The expected values are worked out by hand from
 * the round's first lines, for fields that no later line of the round writes again.
 */
public class RoundTest {

    @Test
    public void aaComputesRFromItsOpeningLines() {
        s st = new s();
        st.c = 0b0001; st.bk = 0b0010; st.aQ = 0b0101; st.I = 0b1000; st.bW = 0b0011;
        st.aS = 0b0001; st.k = 0b0110; st.bL = 0b1001; st.R = 0b0011;
        new aa(st, (byte) 0).a(null, null);
        // bk: 0010|0001=0011, ^0101=0110, |1000=1110, ^0011=1101; aS: ^0001=1100, &0110=0100,
        // ^1001=1101; R: 1101^0011=1110.
        assertEquals(0b1110, st.R);
    }

    @Test
    public void aeFoldsIntoFAndDerivesCe() {
        s st = new s();
        st.aD = 0b1100; st.aF = 0b1010; st.ci = 0b0111; st.bK = 0b0100; st.F = 0b1010;
        st.al = 0b0110; st.N = 0b1100;
        new ae(st, (byte) 0).a(new byte[0], new byte[0]);
        // aF: 1100^1010=0110, ci&~aF=0001, ^bK=0101; F: 1010^0101=1111.
        assertEquals(0b1111, st.F);
        // bZ = al^F = 1001; ce = N&~bZ = 1100&0110 = 0100.
        assertEquals(0b0100, st.ce);
    }

    @Test
    public void yComputesBSAndA() {
        s st = new s();
        st.bq = 0b0011; st.ce = 0b0101; st.z = 0b1100; st.bS = 0b0001;
        st.br = 0b0110; st.bU = 0b1010; st.b = 0b0011; st.r = 0b0101; st.bR = 0b0001;
        st.al = 0b1111; st.aV = 0; st.A = 0b0001;
        new y(st, (byte) 0).a(null, null);
        // ce: 0011^0101=0110, ^1100=1010; bS: 1010^0001=1011.
        assertEquals(0b1011, st.bS);
        // br: 1100&0110=0100, ^bU=1110; av: 0011^0101=0110, &z=0100, ^bR=0101, al&~av=1010,
        // ^br=0100; aV = 0100; A: 0100^0001=0101.
        assertEquals(0b0101, st.A);
    }
}
