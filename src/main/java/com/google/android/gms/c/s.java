package com.google.android.gms.c;

/**
 * Shared state of the rounds aa, ae and y: one int word per field, each bit position an
 * independent lane. The rounds keep only a reference to it, so every change lands here.
 * Holds exactly the fields those rounds read or write; all start at 0.
 */
final class s {
    int a, b, c, d, e, f, g, h, i, j, k, l;
    int m, n, o, p, q, r, s, t, u, v, w, x;
    int y, z, A, B, C, D, E, F, G, H, I, J;
    int K, L, M, N, O, P, Q, R, S, T, U, V;
    int W, X, Y, Z, aa, ab, ac, ad, ae, af, ag, ah;
    int ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at;
    int au, av, aw, ax, ay, az, aA, aB, aC, aD, aE, aF;
    int aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR;
    int aS, aT, aU, aV, aW, aX, aY, aZ, ba, bb, bc, bd;
    int be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp;
    int bq, br, bs, bt, bu, bv, bw, bx, by, bz, bA, bB;
    int bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN;
    int bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ;
    int ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cl;
    int cm, cn, co, cp, cq, cr, cs, ct, cu, cv, cw, cx;
    int cy, cz, cA, cB, cC, cD, cE, cF, cG;
}
