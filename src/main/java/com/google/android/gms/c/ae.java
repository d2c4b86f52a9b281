/*
 * Advances a block of shared state by one fixed round of bitwise logic. The working method reads
 * and overwrites dozens of fields of the state object held in the single field, using only AND,
 * OR, XOR and bitwise NOT, with no branches, loops, arithmetic or calls. Every step writes back
 * into that same object, so each call starts from whatever the previous call left behind, and the
 * order of the statements is part of the computation itself. Whole stages are built around one
 * freshly updated field at a time, which then serves as a mask for the stage that follows.
 */
package com.google.android.gms.c;

/**
 * Holds no values of its own apart from the reference to the state, so two instances built over
 * the same object read and change the same fields.
 */
final class ae
  implements t {
  /**
   * Set once in the constructor and never reassigned here; what changes from call to call are the
   * fields inside this object.
   */
  final s a;

  /**
   * Only the reference is stored, so the object the caller passes in is the one that the round
   * changes in place.
   */
  private ae(s state) {
    this.a = state;
  }

  // Accessor constructor; the extra argument is ignored.
  ae(s state, byte ignored) {
    this(state);
  }

  // One mixing round over the shared state's fields; the byte arrays are not used.
  @Override
  public final void a(byte[] input, byte[] output) {
    // aD, aF, ci and bK are all read here as they stood on entry, before any of them is
    // overwritten. After the next two lines, aF holds (ci & ~(aD ^ aF)) ^ bK. On four low bits:
    // aD=0110 and aF=0011 give 0101, NOT gives 1010, ci=1111 keeps 1010, and bK=0001 makes 1011.
    this.a.aF = (this.a.aD ^ this.a.aF);
    // XOR with 0xFFFFFFFF flips every bit, because that literal is -1, with all bits set. So a &
    // (b ^ 0xFFFFFFFF) keeps only the bits of a that are clear in b.
    this.a.aF = (this.a.ci & (this.a.aF ^ 0xFFFFFFFF));
    this.a.aF ^= this.a.bK;
    // F takes in the value just built and then drives the next forty or so steps. Those steps
    // expect the updated F, so this line has to stay ahead of them.
    this.a.F ^= this.a.aF;
    this.a.aF = (this.a.p | this.a.F);
    // The entry value of bK has already been folded into aF above, so bK can now be reused to hold
    // F | al.
    this.a.bK = (this.a.F | this.a.al);
    this.a.aD = (this.a.al & this.a.F);
    this.a.s = (this.a.N & this.a.aD);
    this.a.bZ = (this.a.al ^ this.a.F);
    // After the next line, bX holds (N & ~bZ) ^ (F | al). With N=1100 and bZ=1010, N & ~bZ is
    // 0100.
    this.a.bX = (this.a.N & (this.a.bZ ^ 0xFFFFFFFF));
    this.a.bX ^= this.a.bK;
    this.a.W = (this.a.N & this.a.bZ);
    this.a.W ^= this.a.bZ;
    this.a.ce = (this.a.N & (this.a.bZ ^ 0xFFFFFFFF));
    this.a.aR = (this.a.bZ ^ this.a.N);
    this.a.ag = (this.a.N & (this.a.F ^ 0xFFFFFFFF));
    this.a.cw = (this.a.N & this.a.F);
    // This step needs bK to still hold F | al. If the next line ran first, bK would equal N & F
    // and so would the other operand, which would make cw zero.
    this.a.cw ^= this.a.bK;
    this.a.bK = (this.a.N & this.a.F);
    this.a.bK ^= this.a.aD;
    // aD held al & F, and both s and bK have already used that value, so it can be replaced with F
    // & p. That new value is later masked by the updated h.
    this.a.aD = (this.a.F & this.a.p);
    this.a.cx = (this.a.al & (this.a.F ^ 0xFFFFFFFF));
    this.a.cy = (this.a.N & (this.a.cx ^ 0xFFFFFFFF));
    // Since cx is al & ~F, cz here works out to al | F. bR then mixes that value with its own
    // value from the previous call.
    this.a.cz = (this.a.cx | this.a.F);
    this.a.cA = (this.a.N & this.a.cz);
    this.a.cA ^= this.a.cx;
    this.a.bR = (this.a.cz ^ this.a.bR);
    this.a.cz = (this.a.N & this.a.cz);
    this.a.cz = (this.a.bZ ^ this.a.cz);
    this.a.cx = (this.a.N & (this.a.cx ^ 0xFFFFFFFF));
    this.a.bZ = (this.a.N & this.a.F);
    this.a.bZ = (this.a.al ^ this.a.bZ);
    this.a.cB = (this.a.N & (this.a.F ^ 0xFFFFFFFF));
    this.a.cC = (this.a.F & (this.a.al ^ 0xFFFFFFFF));
    // cC is F & ~al, so F & ~cC reduces to F & al. For example, F=1100 and al=1010 give cC=0100
    // and cD=1000.
    this.a.cD = (this.a.F & (this.a.cC ^ 0xFFFFFFFF));
    this.a.cy = (this.a.cD ^ this.a.cy);
    // aH takes in its entry value here; later it is masked by the updated V and XORed into aI.
    this.a.aH = (this.a.cD ^ this.a.aH);
    this.a.cD = (this.a.N & (this.a.cC ^ 0xFFFFFFFF));
    this.a.cD = (this.a.cC ^ this.a.cD);
    this.a.cB = (this.a.cC ^ this.a.cB);
    this.a.cE = (this.a.N & (this.a.cC ^ 0xFFFFFFFF));
    this.a.cE ^= this.a.F;
    this.a.cF = (this.a.cC ^ this.a.N);
    // A second chain starts from bP, which takes in y. It then goes through bT, ak, O and co to
    // form cG, which updates bd and then L. L is later paired with h.
    this.a.bP ^= this.a.y;
    this.a.cG = (this.a.bP & this.a.bT);
    this.a.cG = (this.a.ak ^ this.a.cG);
    this.a.cG = (this.a.O & (this.a.cG ^ 0xFFFFFFFF));
    this.a.cG = (this.a.co ^ this.a.cG);
    this.a.bd ^= this.a.cG;
    this.a.L = (this.a.bd ^ this.a.L);
    // bq builds on its own entry value, gated by O and then by ~G, and finally updates aL. From
    // here on, aL is used as a mask in many of the later expressions.
    this.a.bq ^= this.a.bP;
    this.a.bq = (this.a.O & (this.a.bq ^ 0xFFFFFFFF));
    this.a.bq = (this.a.az ^ this.a.bq);
    this.a.bq = (this.a.bq & (this.a.G ^ 0xFFFFFFFF));
    this.a.z ^= this.a.bP;
    this.a.aZ = (this.a.z ^ this.a.aZ);
    this.a.bq = (this.a.aZ ^ this.a.bq);
    this.a.aL ^= this.a.bq;
    // The state's field a loses the bits that are set in bz. Its new value feeds cn, then t, then
    // at, before a later stage overwrites it.
    this.a.a = (this.a.a & (this.a.bz ^ 0xFFFFFFFF));
    this.a.cn = (this.a.a ^ this.a.cn);
    this.a.bf = (this.a.cn ^ this.a.bf);
    this.a.bf = (this.a.ax & (this.a.bf ^ 0xFFFFFFFF));
    this.a.bf = (this.a.q ^ this.a.bf);
    // Q is updated here and again later from aw. Every read of Q between those two points sees
    // this first update.
    this.a.Q = (this.a.bf ^ this.a.Q);
    this.a.bf = (this.a.bW ^ this.a.Q);
    this.a.aC = (this.a.Q & (this.a.aC ^ 0xFFFFFFFF));
    // A repeated pattern begins here: a field is masked by Q or ~Q, XORed with another field, then
    // masked by A or ~A. Several of these partial results are ORed with bu and joined into cj, bV,
    // bO and av.
    this.a.bL = (this.a.Q & this.a.bL);
    this.a.bL = (this.a.bV ^ this.a.bL);
    this.a.bL = (this.a.A & (this.a.bL ^ 0xFFFFFFFF));
    this.a.bV = (this.a.Q & (this.a.I ^ 0xFFFFFFFF));
    this.a.bV = (this.a.n ^ this.a.bV);
    this.a.bV = (this.a.A & this.a.bV);
    this.a.n = (this.a.Q & this.a.Y);
    this.a.n = (this.a.ah ^ this.a.n);
    this.a.bO = (this.a.Q & this.a.bO);
    this.a.bO = (this.a.A & this.a.bO);
    this.a.bO = (this.a.aC ^ this.a.bO);
    this.a.bO = (this.a.bu | this.a.bO);
    this.a.aA = (this.a.Q & this.a.aA);
    this.a.aA = (this.a.bI ^ this.a.aA);
    this.a.B = (this.a.Q & this.a.B);
    this.a.B = (this.a.A & (this.a.B ^ 0xFFFFFFFF));
    this.a.cj = (this.a.Q & (this.a.cj ^ 0xFFFFFFFF));
    this.a.cj = (this.a.bW ^ this.a.cj);
    this.a.cj = (this.a.A & (this.a.cj ^ 0xFFFFFFFF));
    this.a.cj = (this.a.aA ^ this.a.cj);
    this.a.cj = (this.a.bu | this.a.cj);
    this.a.aa = (this.a.Q & (this.a.aa ^ 0xFFFFFFFF));
    this.a.aa = (this.a.bH ^ this.a.aa);
    this.a.bL = (this.a.aa ^ this.a.bL);
    this.a.cj ^= this.a.bL;
    // h takes in the combined result, and the following lines derive masks from h and L. With
    // h=1100 and L=1010, these give cj=0100, bL=1110, aa=0100 (the same as cj), bH=1000 and
    // aA=0010. These masks are used later together with aj and D.
    this.a.h ^= this.a.cj;
    // aD still holds F & p here, so this keeps the bits of the updated h that lie outside F & p.
    this.a.aD = (this.a.h & (this.a.aD ^ 0xFFFFFFFF));
    this.a.cj = (this.a.h & (this.a.L ^ 0xFFFFFFFF));
    this.a.bL = (this.a.L | this.a.h);
    this.a.aa = (this.a.bL & (this.a.L ^ 0xFFFFFFFF));
    this.a.bH = (this.a.h & this.a.L);
    this.a.aA = (this.a.L & (this.a.h ^ 0xFFFFFFFF));
    this.a.aB = (this.a.Q & this.a.aB);
    this.a.aB = (this.a.bc ^ this.a.aB);
    this.a.bV = (this.a.aB ^ this.a.bV);
    this.a.bV = (this.a.bu | this.a.bV);
    this.a.bg = (this.a.Q & (this.a.bg ^ 0xFFFFFFFF));
    this.a.bg = (this.a.bm ^ this.a.bg);
    this.a.bg = (this.a.A & this.a.bg);
    this.a.bg = (this.a.n ^ this.a.bg);
    this.a.bV ^= this.a.bg;
    this.a.V ^= this.a.bV;
    // The freshly updated V clears from aH the bits that aH shares with V's complement. The result
    // is joined with cx on its way into aI.
    this.a.aH = (this.a.V & (this.a.aH ^ 0xFFFFFFFF));
    this.a.ck = (this.a.Q & this.a.ck);
    this.a.ck = (this.a.J ^ this.a.ck);
    this.a.ck = (this.a.A & this.a.ck);
    this.a.ck = (this.a.bf ^ this.a.ck);
    this.a.bM = (this.a.Q & (this.a.bM ^ 0xFFFFFFFF));
    this.a.bM = (this.a.bo ^ this.a.bM);
    this.a.av = (this.a.Q & (this.a.av ^ 0xFFFFFFFF));
    this.a.av = (this.a.ar ^ this.a.av);
    this.a.av = (this.a.A & (this.a.av ^ 0xFFFFFFFF));
    this.a.av ^= this.a.bM;
    this.a.av = (this.a.av & (this.a.bu ^ 0xFFFFFFFF));
    this.a.av ^= this.a.ck;
    // cf is updated from av and then reused at once in av = cf | bE. cf later gates many
    // expressions in the stage driven by bn.
    this.a.cf ^= this.a.av;
    this.a.av = (this.a.cf | this.a.bE);
    this.a.d = (this.a.d & (this.a.Q ^ 0xFFFFFFFF));
    this.a.d = (this.a.bI ^ this.a.d);
    this.a.B = (this.a.d ^ this.a.B);
    this.a.bO ^= this.a.B;
    // v takes in the bO chain. Within this call, v is read only once more, when cj is formed
    // against D.
    this.a.v ^= this.a.bO;
    // t is rebuilt from its entry value, the state's field a as updated above, bn and bB. Through
    // by, it then changes M.
    this.a.t = (this.a.t & (this.a.a ^ 0xFFFFFFFF));
    this.a.t = (this.a.bn & (this.a.t ^ 0xFFFFFFFF));
    this.a.t = (this.a.bB ^ this.a.t);
    this.a.by ^= this.a.t;
    // From here M is the main selector: many of the statements below AND a field with M or ~M, or
    // OR M into it, and ac and ay act as secondary masks.
    this.a.M ^= this.a.by;
    this.a.by = (this.a.M & (this.a.ao ^ 0xFFFFFFFF));
    this.a.by = (this.a.R ^ this.a.by);
    // t keeps the bits of by that lie outside ac, and the next line gives by all of ac. Together
    // the two split the same value along ac.
    this.a.t = (this.a.by & (this.a.ac ^ 0xFFFFFFFF));
    this.a.by = (this.a.ac | this.a.by);
    this.a.bB = (this.a.cb ^ this.a.M);
    this.a.bO = (this.a.bB & (this.a.ac ^ 0xFFFFFFFF));
    this.a.bh ^= this.a.bB;
    this.a.B = (this.a.bv ^ this.a.M);
    this.a.B = (this.a.B & (this.a.ac ^ 0xFFFFFFFF));
    this.a.d = (this.a.M & this.a.ci);
    this.a.d = (this.a.R ^ this.a.d);
    // aK mixes in its entry value before r is applied; the result is later used inside bU.
    this.a.aK |= this.a.M;
    this.a.aK = (this.a.r ^ this.a.aK);
    this.a.bN |= this.a.M;
    this.a.bN = (this.a.ba ^ this.a.bN);
    this.a.bN = (this.a.bC | this.a.bN);
    this.a.ba = (this.a.af ^ this.a.M);
    this.a.aW ^= this.a.ba;
    this.a.ba = (this.a.M & (this.a.ci ^ 0xFFFFFFFF));
    this.a.ba = (this.a.cb ^ this.a.ba);
    this.a.aM |= this.a.M;
    this.a.aM = (this.a.aS ^ this.a.aM);
    this.a.r = (this.a.aq | this.a.M);
    this.a.r = (this.a.bC | this.a.r);
    this.a.bI = (this.a.M & this.a.R);
    this.a.ck = (this.a.bI & (this.a.ac ^ 0xFFFFFFFF));
    this.a.bM = (this.a.M & this.a.E);
    this.a.bM = (this.a.E ^ this.a.bM);
    this.a.bO ^= this.a.bM;
    this.a.bM = (this.a.M & (this.a.aN ^ 0xFFFFFFFF));
    this.a.bM = (this.a.R ^ this.a.bM);
    this.a.t ^= this.a.bM;
    this.a.t = (this.a.ay | this.a.t);
    this.a.bQ = (this.a.M & this.a.bQ);
    this.a.bQ = (this.a.bw ^ this.a.bQ);
    this.a.bM = (this.a.bD & (this.a.M ^ 0xFFFFFFFF));
    this.a.bM = (this.a.aO ^ this.a.bM);
    this.a.bM = (this.a.bM & (this.a.bC ^ 0xFFFFFFFF));
    this.a.bM = (this.a.bj ^ this.a.bM);
    this.a.bM = (this.a.ae & (this.a.bM ^ 0xFFFFFFFF));
    this.a.bM ^= this.a.aW;
    this.a.bi ^= this.a.bM;
    this.a.bM = (this.a.M & this.a.E);
    this.a.bM = (this.a.bM & (this.a.ac ^ 0xFFFFFFFF));
    this.a.aW = (this.a.M & (this.a.E ^ 0xFFFFFFFF));
    this.a.aW = (this.a.R ^ this.a.aW);
    this.a.aW = (this.a.aW & (this.a.ac ^ 0xFFFFFFFF));
    this.a.aW ^= this.a.ba;
    this.a.aW = (this.a.aW & (this.a.ay ^ 0xFFFFFFFF));
    this.a.aW ^= this.a.d;
    // aW is ORed with U and then, once t is complete, XORed into j. This is where the M-driven
    // stage reaches j.
    this.a.aW = (this.a.U | this.a.aW);
    this.a.d = (this.a.M & this.a.bw);
    this.a.r ^= this.a.d;
    this.a.r = (this.a.ae & this.a.r);
    this.a.d = (this.a.M & (this.a.ci ^ 0xFFFFFFFF));
    this.a.d = (this.a.bJ ^ this.a.d);
    this.a.ba = (this.a.ac | this.a.d);
    this.a.bM ^= this.a.d;
    this.a.bU |= this.a.M;
    this.a.bU = (this.a.aJ ^ this.a.bU);
    this.a.bU = (this.a.bU & (this.a.bC ^ 0xFFFFFFFF));
    this.a.bU = (this.a.aK ^ this.a.bU);
    this.a.aK = (this.a.M & this.a.ci);
    this.a.aK = (this.a.bJ ^ this.a.aK);
    this.a.B ^= this.a.aK;
    this.a.B = (this.a.ay | this.a.B);
    this.a.B ^= this.a.bO;
    this.a.B = (this.a.B | this.a.U);
    this.a.bO = (this.a.M & this.a.cb);
    this.a.bO = (this.a.bJ ^ this.a.bO);
    this.a.an = (this.a.M & this.a.an);
    this.a.an = (this.a.as ^ this.a.an);
    this.a.bN ^= this.a.an;
    this.a.an = (this.a.M & (this.a.bJ ^ 0xFFFFFFFF));
    this.a.an = (this.a.cb ^ this.a.an);
    this.a.bS ^= this.a.an;
    this.a.ck ^= this.a.an;
    this.a.ck = (this.a.ck & (this.a.ay ^ 0xFFFFFFFF));
    this.a.af = (this.a.af | this.a.M);
    this.a.af = (this.a.as ^ this.a.af);
    this.a.af = (this.a.bC | this.a.af);
    this.a.af = (this.a.aM ^ this.a.af);
    this.a.af = (this.a.ae & this.a.af);
    this.a.af ^= this.a.bN;
    // Z takes in the af chain, which joins aM, bN, as and bC under the ae mask.
    this.a.Z ^= this.a.af;
    this.a.af = (this.a.M & this.a.E);
    this.a.af = (this.a.aN ^ this.a.af);
    this.a.aN = (this.a.ac & (this.a.af ^ 0xFFFFFFFF));
    this.a.aN ^= this.a.an;
    this.a.aN = (this.a.aN & (this.a.ay ^ 0xFFFFFFFF));
    this.a.aN ^= this.a.bM;
    this.a.aN = (this.a.U | this.a.aN);
    this.a.af = (this.a.ac | this.a.af);
    this.a.af = (this.a.bI ^ this.a.af);
    this.a.af = (this.a.ay | this.a.af);
    this.a.af ^= this.a.bS;
    this.a.af = (this.a.af & (this.a.U ^ 0xFFFFFFFF));
    this.a.bS = (this.a.M & (this.a.ao ^ 0xFFFFFFFF));
    this.a.bS = (this.a.ac | this.a.bS);
    this.a.bS ^= this.a.bO;
    this.a.t ^= this.a.bS;
    this.a.aW ^= this.a.t;
    // j is updated, and the following lines combine it with bE and al. With j=1100 and bE=1010,
    // aW=0110 and bS=0010.
    this.a.j ^= this.a.aW;
    this.a.aW = (this.a.j ^ this.a.bE);
    this.a.t = (this.a.aW & (this.a.al ^ 0xFFFFFFFF));
    // bS and bI both receive bE & ~j. They differ later because each is combined with different
    // fields.
    this.a.bS = (this.a.bE & (this.a.j ^ 0xFFFFFFFF));
    this.a.bO = (this.a.bS & this.a.al);
    this.a.bI = (this.a.bE & (this.a.j ^ 0xFFFFFFFF));
    this.a.bM = (this.a.bE & this.a.j);
    this.a.bM = (this.a.j ^ this.a.bM);
    this.a.t ^= this.a.bM;
    this.a.t = (this.a.aL & (this.a.t ^ 0xFFFFFFFF));
    this.a.bD = (this.a.M & (this.a.bD ^ 0xFFFFFFFF));
    this.a.bD = (this.a.bw ^ this.a.bD);
    this.a.bD = (this.a.bC | this.a.bD);
    this.a.bD ^= this.a.bQ;
    this.a.bD = (this.a.ae & (this.a.bD ^ 0xFFFFFFFF));
    this.a.bD ^= this.a.bU;
    // ad takes in the bD chain and then serves as the mask for the next stage, which mixes it with
    // bK, cx, ag, cF, cC and others built from N and F.
    this.a.ad ^= this.a.bD;
    // bK still holds (N & F) ^ (al & F) from the first stage, so that early value meets ad here.
    this.a.bK = (this.a.bK & this.a.ad);
    this.a.bK ^= this.a.bX;
    this.a.bK = (this.a.V & (this.a.bK ^ 0xFFFFFFFF));
    this.a.cx = (this.a.ad | this.a.cx);
    this.a.cx ^= this.a.bX;
    this.a.aH ^= this.a.cx;
    this.a.ag = (this.a.ag & (this.a.ad ^ 0xFFFFFFFF));
    this.a.ag ^= this.a.bR;
    this.a.ag = (this.a.V & this.a.ag);
    this.a.cx = (this.a.cy & this.a.ad);
    this.a.cx = (this.a.ce ^ this.a.cx);
    this.a.bK ^= this.a.cx;
    this.a.bK = (this.a.aL & (this.a.bK ^ 0xFFFFFFFF));
    this.a.bK ^= this.a.aH;
    // aI takes in the result of the ad stage. aI is later used as a mask in the y-driven stage.
    this.a.aI ^= this.a.bK;
    this.a.bK = (this.a.ad & this.a.bR);
    this.a.bK ^= this.a.al;
    this.a.cF = (this.a.ad & (this.a.cF ^ 0xFFFFFFFF));
    this.a.cF = (this.a.i ^ this.a.cF);
    this.a.cF = (this.a.V & (this.a.cF ^ 0xFFFFFFFF));
    this.a.cC = (this.a.cC & this.a.ad);
    this.a.cC ^= this.a.cA;
    this.a.cC = (this.a.V & (this.a.cC ^ 0xFFFFFFFF));
    this.a.cC ^= this.a.bK;
    this.a.bK = (this.a.cB & this.a.ad);
    this.a.bK = (this.a.cD ^ this.a.bK);
    this.a.bK = (this.a.V & this.a.bK);
    this.a.cD = (this.a.ad | this.a.al);
    this.a.cD = (this.a.aR ^ this.a.cD);
    this.a.cA = (this.a.ad & (this.a.aR ^ 0xFFFFFFFF));
    this.a.cA = (this.a.bZ ^ this.a.cA);
    this.a.cA = (this.a.V & this.a.cA);
    this.a.cA = (this.a.cD ^ this.a.cA);
    this.a.cE = (this.a.cE & (this.a.ad ^ 0xFFFFFFFF));
    this.a.cE = (this.a.bR ^ this.a.cE);
    this.a.cy = (this.a.ad & (this.a.cy ^ 0xFFFFFFFF));
    this.a.cy = (this.a.al ^ this.a.cy);
    this.a.cF ^= this.a.cy;
    this.a.cF = (this.a.aL & (this.a.cF ^ 0xFFFFFFFF));
    this.a.cF ^= this.a.cA;
    // ae is read here as it stood on entry. It keeps that value through all of its uses as a mask
    // until it is overwritten after bn is updated.
    this.a.cF ^= this.a.ae;
    this.a.cw = (this.a.ad & (this.a.cw ^ 0xFFFFFFFF));
    this.a.cw = (this.a.aR ^ this.a.cw);
    this.a.ag ^= this.a.cw;
    this.a.s = (this.a.s & this.a.ad);
    this.a.s ^= this.a.W;
    this.a.bK ^= this.a.s;
    this.a.bK = (this.a.aL & (this.a.bK ^ 0xFFFFFFFF));
    this.a.bK ^= this.a.cC;
    // k takes in a second result of the ad stage, built through cC, s and W.
    this.a.k ^= this.a.bK;
    this.a.cB = (this.a.cB & this.a.ad);
    this.a.cB = (this.a.cz ^ this.a.cB);
    this.a.cB = (this.a.V & (this.a.cB ^ 0xFFFFFFFF));
    this.a.cB ^= this.a.cE;
    this.a.cB = (this.a.aL & this.a.cB);
    this.a.cB ^= this.a.ag;
    // bu was used as a mask earlier with its entry value. From this point on, reads of bu,
    // including those in the final stage, see the updated value.
    this.a.bu ^= this.a.cB;
    this.a.aS = (this.a.M & (this.a.aS ^ 0xFFFFFFFF));
    this.a.aS = (this.a.aq ^ this.a.aS);
    this.a.aS = (this.a.aS & (this.a.bC ^ 0xFFFFFFFF));
    this.a.aq = (this.a.M & (this.a.E ^ 0xFFFFFFFF));
    this.a.aq = (this.a.bJ ^ this.a.aq);
    this.a.aq = (this.a.aq & this.a.ac);
    this.a.aq = (this.a.bB ^ this.a.aq);
    this.a.bB = (this.a.M & (this.a.ci ^ 0xFFFFFFFF));
    this.a.bB = (this.a.bv ^ this.a.bB);
    this.a.ba ^= this.a.bB;
    this.a.ck ^= this.a.ba;
    this.a.af ^= this.a.ck;
    // bz changes here, so the earlier masking of the state's field a used the entry value of bz.
    // The later gates on b, au, cm, aP, bp, cr and cp use this new value.
    this.a.bz ^= this.a.af;
    this.a.bv = (this.a.M & this.a.bv);
    this.a.bv = (this.a.E ^ this.a.bv);
    this.a.bv = (this.a.ac | this.a.bv);
    this.a.bv ^= this.a.d;
    this.a.bv = (this.a.bv & (this.a.ay ^ 0xFFFFFFFF));
    this.a.bv ^= this.a.aq;
    this.a.aN ^= this.a.bv;
    // br takes in the aN chain and is then used right away, in aN = br | H and in bv = bY & ~br.
    this.a.br ^= this.a.aN;
    this.a.aN = (this.a.br | this.a.H);
    this.a.bv = (this.a.bY & (this.a.br ^ 0xFFFFFFFF));
    this.a.ao = (this.a.M & (this.a.ao ^ 0xFFFFFFFF));
    this.a.ao = (this.a.bx ^ this.a.ao);
    this.a.by ^= this.a.ao;
    this.a.by = (this.a.ay | this.a.by);
    this.a.by ^= this.a.bh;
    this.a.B ^= this.a.by;
    // aj is updated, and the following lines combine it with h, L, F and p. For example, bB = aj |
    // F, and then bJ = bB & ~F, which reduces to aj & ~F.
    this.a.aj ^= this.a.B;
    this.a.B = (this.a.aj & (this.a.h ^ 0xFFFFFFFF));
    this.a.by = (this.a.aj & this.a.h);
    this.a.by = (this.a.L ^ this.a.by);
    this.a.bh = (this.a.aj & this.a.bH);
    this.a.ao = (this.a.aj & this.a.h);
    this.a.ao = (this.a.bL ^ this.a.ao);
    this.a.bx = (this.a.F & (this.a.aj ^ 0xFFFFFFFF));
    this.a.aq = (this.a.aj & (this.a.p ^ 0xFFFFFFFF));
    this.a.d = (this.a.aj & this.a.aA);
    this.a.d = (this.a.bH ^ this.a.d);
    this.a.af = (this.a.aj & (this.a.h ^ 0xFFFFFFFF));
    this.a.af = (this.a.bH ^ this.a.af);
    this.a.ck = (this.a.aj & (this.a.L ^ 0xFFFFFFFF));
    this.a.ck = (this.a.bL ^ this.a.ck);
    this.a.ba = (this.a.aa ^ this.a.aj);
    this.a.bB = (this.a.aj | this.a.F);
    this.a.bJ = (this.a.bB & (this.a.F ^ 0xFFFFFFFF));
    this.a.cB = (this.a.p | this.a.bB);
    this.a.ag = (this.a.bB & (this.a.p ^ 0xFFFFFFFF));
    this.a.cE = (this.a.aj & this.a.F);
    // cE is aj & F, so F & ~cE reduces to F & ~aj. With F=1100 and aj=1010, cz=0100.
    this.a.cz = (this.a.F & (this.a.cE ^ 0xFFFFFFFF));
    this.a.bK = (this.a.cz & (this.a.p ^ 0xFFFFFFFF));
    this.a.cC = (this.a.p | this.a.cz);
    this.a.s = (this.a.bL ^ this.a.aj);
    this.a.W = (this.a.aj & this.a.h);
    this.a.cw = (this.a.aj ^ this.a.F);
    this.a.aR = (this.a.aj & (this.a.bH ^ 0xFFFFFFFF));
    this.a.aR = (this.a.h ^ this.a.aR);
    this.a.aa = (this.a.aj & (this.a.aa ^ 0xFFFFFFFF));
    this.a.aa = (this.a.L ^ this.a.aa);
    this.a.cA = (this.a.aj & this.a.aA);
    this.a.cA = (this.a.h ^ this.a.cA);
    this.a.cy = (this.a.aj & (this.a.F ^ 0xFFFFFFFF));
    this.a.cy = (this.a.cy & (this.a.p ^ 0xFFFFFFFF));
    this.a.bR = (this.a.aj & this.a.cj);
    this.a.bR = (this.a.bH ^ this.a.bR);
    this.a.cD = (this.a.aj & this.a.h);
    this.a.cD = (this.a.bH ^ this.a.cD);
    // bH still held h & L, and every read of that value above comes before this line. bH is now
    // rebuilt from M, E and bj.
    this.a.bH = (this.a.M & (this.a.E ^ 0xFFFFFFFF));
    this.a.bH = (this.a.bj ^ this.a.bH);
    this.a.aS ^= this.a.bH;
    this.a.r ^= this.a.aS;
    // D is updated, and the lines after it mask the aj-based values with ~D and then with ~ab and
    // ~T.
    this.a.D ^= this.a.r;
    this.a.r = (this.a.D & (this.a.h ^ 0xFFFFFFFF));
    this.a.r ^= this.a.by;
    this.a.cA = (this.a.cA & (this.a.D ^ 0xFFFFFFFF));
    this.a.cA = (this.a.s ^ this.a.cA);
    this.a.s = (this.a.bh & (this.a.D ^ 0xFFFFFFFF));
    this.a.s = (this.a.L ^ this.a.s);
    this.a.s = (this.a.s & (this.a.ab ^ 0xFFFFFFFF));
    this.a.bR = (this.a.bR & (this.a.D ^ 0xFFFFFFFF));
    this.a.bR = (this.a.W ^ this.a.bR);
    this.a.bL |= this.a.D;
    this.a.bL ^= this.a.ao;
    this.a.bL = (this.a.bL & (this.a.ab ^ 0xFFFFFFFF));
    this.a.ao = (this.a.cD & (this.a.D ^ 0xFFFFFFFF));
    this.a.ao = (this.a.aA ^ this.a.ao);
    this.a.ao = (this.a.ao & (this.a.ab ^ 0xFFFFFFFF));
    this.a.aA = (this.a.cj & (this.a.D ^ 0xFFFFFFFF));
    this.a.aA = (this.a.cD ^ this.a.aA);
    this.a.aA = (this.a.aA & (this.a.ab ^ 0xFFFFFFFF));
    this.a.aA = (this.a.bR ^ this.a.aA);
    this.a.aA = (this.a.T & (this.a.aA ^ 0xFFFFFFFF));
    this.a.bR = (this.a.D & (this.a.h ^ 0xFFFFFFFF));
    this.a.bR = (this.a.cj ^ this.a.bR);
    this.a.cj = (this.a.d & (this.a.D ^ 0xFFFFFFFF));
    this.a.cj = (this.a.aa ^ this.a.cj);
    this.a.ao = (this.a.cj ^ this.a.ao);
    this.a.ao = (this.a.T & (this.a.ao ^ 0xFFFFFFFF));
    this.a.cj = (this.a.v & (this.a.D ^ 0xFFFFFFFF));
    this.a.aa = (this.a.D | this.a.ba);
    this.a.aa = (this.a.aa & (this.a.ab ^ 0xFFFFFFFF));
    this.a.ck |= this.a.D;
    this.a.ck = (this.a.af ^ this.a.ck);
    this.a.ck = (this.a.ab | this.a.ck);
    this.a.ck ^= this.a.r;
    this.a.aA = (this.a.ck ^ this.a.aA);
    // c takes in aA, which joins ck (built under D and ab) with the T-masked aA.
    this.a.c ^= this.a.aA;
    this.a.aA = (this.a.D & this.a.B);
    this.a.aA = (this.a.aA & (this.a.ab ^ 0xFFFFFFFF));
    this.a.aA = (this.a.bR ^ this.a.aA);
    this.a.aA = (this.a.T & (this.a.aA ^ 0xFFFFFFFF));
    this.a.bR = (this.a.aR & (this.a.D ^ 0xFFFFFFFF));
    this.a.bR ^= this.a.by;
    this.a.aa = (this.a.bR ^ this.a.aa);
    this.a.ao = (this.a.aa ^ this.a.ao);
    // cd takes in a second combined value from the D stage. cd later pairs with G and ay.
    this.a.cd ^= this.a.ao;
    this.a.bh = (this.a.D & (this.a.bh ^ 0xFFFFFFFF));
    this.a.bh = (this.a.aR ^ this.a.bh);
    this.a.s = (this.a.bh ^ this.a.s);
    this.a.ba = (this.a.D & (this.a.ba ^ 0xFFFFFFFF));
    this.a.ba = (this.a.by ^ this.a.ba);
    this.a.bL = (this.a.ba ^ this.a.bL);
    this.a.bL = (this.a.T & (this.a.bL ^ 0xFFFFFFFF));
    this.a.bL ^= this.a.s;
    // e takes in bL, which is built from ba, s and T. e later pairs with Y and A.
    this.a.e ^= this.a.bL;
    this.a.B = (this.a.D & this.a.B);
    this.a.B = (this.a.d ^ this.a.B);
    this.a.B = (this.a.ab | this.a.B);
    this.a.B ^= this.a.cA;
    this.a.aA = (this.a.B ^ this.a.aA);
    // w is updated and combined with cF. With cF=1100 and w=1010: aA=1110, B=0110, cA=0100,
    // d=1110, bL=0010, s=1000, ba=1000. These feed the o stage further down.
    this.a.w ^= this.a.aA;
    this.a.aA = (this.a.cF | this.a.w);
    this.a.B = (this.a.cF ^ this.a.w);
    this.a.cA = (this.a.cF & (this.a.w ^ 0xFFFFFFFF));
    this.a.d = (this.a.cA | this.a.w);
    this.a.bL = (this.a.w & (this.a.cF ^ 0xFFFFFFFF));
    this.a.s = (this.a.w & (this.a.bL ^ 0xFFFFFFFF));
    this.a.ba = (this.a.w & this.a.cF);
    // at mixes in the state's field a before that field is overwritten below, so it has to come
    // first.
    this.a.at ^= this.a.a;
    this.a.bk ^= this.a.at;
    this.a.bk = (this.a.bn & (this.a.bk ^ 0xFFFFFFFF));
    this.a.bk = (this.a.aQ ^ this.a.bk);
    this.a.aY ^= this.a.bk;
    // S is updated, and the following lines mix it with bC, bs, ae, K and be.
    this.a.S ^= this.a.aY;
    // bk and the new aY both end up as S & ~bC & ~bs. The lines after this treat them as separate
    // values.
    this.a.aY = (this.a.S & (this.a.bC ^ 0xFFFFFFFF));
    this.a.bk = (this.a.aY & (this.a.bs ^ 0xFFFFFFFF));
    this.a.aY = (this.a.aY & (this.a.bs ^ 0xFFFFFFFF));
    this.a.aQ = (this.a.bC | this.a.S);
    this.a.at = (this.a.bs | this.a.aQ);
    this.a.at ^= this.a.aQ;
    this.a.aE ^= this.a.at;
    // aE is ORed with K here, while K still holds its entry value. K itself changes later from ae.
    this.a.aE |= this.a.K;
    this.a.at = (this.a.aQ & (this.a.bC ^ 0xFFFFFFFF));
    this.a.at = (this.a.bs | this.a.at);
    this.a.aY = (this.a.aQ ^ this.a.aY);
    this.a.aY = (this.a.ae & (this.a.aY ^ 0xFFFFFFFF));
    this.a.aY = (this.a.bC ^ this.a.aY);
    this.a.cg ^= this.a.aY;
    this.a.cg = (this.a.be | this.a.cg);
    this.a.aY = (this.a.bC & (this.a.S ^ 0xFFFFFFFF));
    this.a.aV = (this.a.aY ^ this.a.aV);
    this.a.aV = (this.a.ae & this.a.aV);
    this.a.aE = (this.a.aV ^ this.a.aE);
    this.a.aE = (this.a.aE & (this.a.be ^ 0xFFFFFFFF));
    this.a.aV = (this.a.aY & (this.a.bs ^ 0xFFFFFFFF));
    this.a.aV = (this.a.aV & (this.a.ae ^ 0xFFFFFFFF));
    this.a.aV = (this.a.K | this.a.aV);
    this.a.aY = (this.a.aY & (this.a.bs ^ 0xFFFFFFFF));
    this.a.aY = (this.a.aQ ^ this.a.aY);
    this.a.aX ^= this.a.aY;
    this.a.aX |= this.a.K;
    this.a.aY = (this.a.S ^ this.a.bC);
    this.a.a = (this.a.bs | this.a.aY);
    this.a.a = (this.a.aQ ^ this.a.a);
    this.a.by = (this.a.ae & (this.a.a ^ 0xFFFFFFFF));
    this.a.bk = (this.a.aY ^ this.a.bk);
    this.a.bk |= this.a.ae;
    this.a.bh = (this.a.S & this.a.bC);
    this.a.au ^= this.a.bh;
    this.a.au |= this.a.K;
    this.a.aR = (this.a.bh & (this.a.bs ^ 0xFFFFFFFF));
    this.a.aR = (this.a.aQ ^ this.a.aR);
    this.a.aR |= this.a.K;
    this.a.ao = (this.a.bs | this.a.bh);
    this.a.ao ^= this.a.bh;
    this.a.ch ^= this.a.ao;
    this.a.ch |= this.a.K;
    this.a.ao = (this.a.bh & this.a.ae);
    this.a.aa = (this.a.bs | this.a.bh);
    this.a.aa ^= this.a.aY;
    this.a.ao ^= this.a.aa;
    this.a.aV ^= this.a.ao;
    this.a.ao = (this.a.bC & (this.a.bh ^ 0xFFFFFFFF));
    this.a.aa = (this.a.bs | this.a.ao);
    this.a.aa = (this.a.ae & (this.a.aa ^ 0xFFFFFFFF));
    this.a.bR = (this.a.bs | this.a.ao);
    this.a.bR = (this.a.aQ ^ this.a.bR);
    this.a.aa ^= this.a.bR;
    this.a.aR ^= this.a.aa;
    this.a.aR = (this.a.aR & (this.a.be ^ 0xFFFFFFFF));
    this.a.at ^= this.a.ao;
    this.a.ca ^= this.a.at;
    this.a.au ^= this.a.ca;
    this.a.cg ^= this.a.au;
    // x takes in cg, which joins au, ca and the be-gated chain. x then combines with aj, bB, cE,
    // cw and p, under h and N as masks.
    this.a.x ^= this.a.cg;
    this.a.cg = (this.a.bJ ^ this.a.x);
    this.a.au = (this.a.p | this.a.cg);
    this.a.ca = (this.a.cg & this.a.p);
    this.a.ca ^= this.a.cg;
    this.a.ca = (this.a.h & (this.a.ca ^ 0xFFFFFFFF));
    this.a.cg = (this.a.x & (this.a.cE ^ 0xFFFFFFFF));
    this.a.cg = (this.a.bB ^ this.a.cg);
    this.a.aq = (this.a.cg ^ this.a.aq);
    this.a.aq = (this.a.h & (this.a.aq ^ 0xFFFFFFFF));
    this.a.ao = (this.a.x & this.a.cw);
    this.a.ao = (this.a.bB ^ this.a.ao);
    this.a.ao = (this.a.p | this.a.ao);
    this.a.aa = (this.a.x & (this.a.bB ^ 0xFFFFFFFF));
    this.a.aa = (this.a.bx ^ this.a.aa);
    this.a.au = (this.a.aa ^ this.a.au);
    this.a.au = (this.a.h & (this.a.au ^ 0xFFFFFFFF));
    this.a.aa = (this.a.x & this.a.aj);
    this.a.ao ^= this.a.aa;
    this.a.au ^= this.a.ao;
    this.a.au = (this.a.N & this.a.au);
    this.a.ao = (this.a.x & (this.a.cE ^ 0xFFFFFFFF));
    this.a.ao = (this.a.bx ^ this.a.ao);
    this.a.cy ^= this.a.ao;
    this.a.aq ^= this.a.cy;
    this.a.aq = (this.a.N & this.a.aq);
    this.a.cy = (this.a.x & this.a.aj);
    this.a.cy = (this.a.F ^ this.a.cy);
    this.a.bK ^= this.a.cy;
    this.a.bK = (this.a.h & this.a.bK);
    this.a.cy = (this.a.x & (this.a.bB ^ 0xFFFFFFFF));
    this.a.cy = (this.a.bJ ^ this.a.cy);
    this.a.bK ^= this.a.cy;
    this.a.bK = (this.a.N & (this.a.bK ^ 0xFFFFFFFF));
    this.a.cw = (this.a.x & (this.a.cw ^ 0xFFFFFFFF));
    this.a.cw = (this.a.cE ^ this.a.cw);
    this.a.ag ^= this.a.cw;
    this.a.cw = (this.a.x & this.a.bB);
    this.a.cw = (this.a.cz ^ this.a.cw);
    this.a.cC ^= this.a.cw;
    this.a.cC = (this.a.h & this.a.cC);
    this.a.aF ^= this.a.cw;
    this.a.aD ^= this.a.aF;
    this.a.bK ^= this.a.aD;
    this.a.bK ^= this.a.bs;
    this.a.aD = (this.a.x & this.a.aj);
    this.a.aD = (this.a.aj ^ this.a.aD);
    this.a.aD = (this.a.aD & this.a.p);
    this.a.aD = (this.a.h & (this.a.aD ^ 0xFFFFFFFF));
    this.a.aD ^= this.a.ag;
    this.a.ag = (this.a.x & (this.a.bB ^ 0xFFFFFFFF));
    this.a.ag = (this.a.bB ^ this.a.ag);
    this.a.cB ^= this.a.ag;
    this.a.cB = (this.a.h & this.a.cB);
    this.a.cB = (this.a.N & (this.a.cB ^ 0xFFFFFFFF));
    this.a.cB ^= this.a.aD;
    // G is updated, and the following lines pair it with cd. With G=1100 and cd=1010: G &
    // ~cd=0100, (cd | G) ^ G gives bB=0010, and aF=1110.
    this.a.G ^= this.a.cB;
    this.a.cB = (this.a.G & (this.a.cd ^ 0xFFFFFFFF));
    this.a.aD = (this.a.G & (this.a.cd ^ 0xFFFFFFFF));
    this.a.ag = (this.a.G & (this.a.cd ^ 0xFFFFFFFF));
    this.a.bB = (this.a.cd | this.a.G);
    this.a.bB ^= this.a.G;
    this.a.aF = (this.a.cd | this.a.G);
    this.a.cw = (this.a.x & (this.a.aj ^ 0xFFFFFFFF));
    this.a.cw = (this.a.bJ ^ this.a.cw);
    this.a.bJ = (this.a.cw ^ this.a.p);
    this.a.cC ^= this.a.bJ;
    this.a.aq ^= this.a.cC;
    // Y is updated and paired with e. With Y=1100 and e=1010: aq=1110, cC=1000, bJ=0110, cz=0010,
    // cE=1000, cy=0100, ao=1110.
    this.a.Y ^= this.a.aq;
    this.a.aq = (this.a.e | this.a.Y);
    this.a.cC = (this.a.Y & this.a.e);
    this.a.bJ = (this.a.Y ^ this.a.e);
    this.a.cz = (this.a.e & (this.a.Y ^ 0xFFFFFFFF));
    this.a.cE = (this.a.e & (this.a.cz ^ 0xFFFFFFFF));
    this.a.cy = (this.a.Y & (this.a.e ^ 0xFFFFFFFF));
    this.a.ao = (this.a.e | this.a.cy);
    this.a.cw = (this.a.p | this.a.cw);
    this.a.cw = (this.a.cg ^ this.a.cw);
    this.a.ca ^= this.a.cw;
    this.a.au ^= this.a.ca;
    // ac was used as a mask throughout the M stage with its entry value. It changes only here,
    // after those uses.
    this.a.ac ^= this.a.au;
    this.a.at = (this.a.ae | this.a.at);
    this.a.at = (this.a.a ^ this.a.at);
    this.a.at = (this.a.at & (this.a.K ^ 0xFFFFFFFF));
    this.a.bh = (this.a.ae | this.a.bh);
    this.a.ch ^= this.a.bh;
    this.a.ch = (this.a.be | this.a.ch);
    this.a.ch ^= this.a.aV;
    // bn is updated, and the following lines combine it with bE, l, cf, P and bz. Several of these
    // results gate bi later.
    this.a.bn ^= this.a.ch;
    this.a.ch = (this.a.bn & (this.a.bE ^ 0xFFFFFFFF));
    this.a.aV = (this.a.ch & (this.a.l ^ 0xFFFFFFFF));
    this.a.aV ^= this.a.bn;
    this.a.bh = (this.a.cf | this.a.aV);
    this.a.bh ^= this.a.bn;
    this.a.bh = (this.a.P | this.a.bh);
    // ae and the state's field a both become ch & ~cf. From here on, they are built up along
    // different paths.
    this.a.ae = (this.a.ch & (this.a.cf ^ 0xFFFFFFFF));
    this.a.a = (this.a.ch & (this.a.cf ^ 0xFFFFFFFF));
    this.a.cc = (this.a.bn & (this.a.cc ^ 0xFFFFFFFF));
    this.a.cc = (this.a.b ^ this.a.cc);
    this.a.b = (this.a.bz & this.a.cc);
    this.a.au = (this.a.bn | this.a.ap);
    this.a.au = (this.a.au & (this.a.bz ^ 0xFFFFFFFF));
    this.a.au ^= this.a.cc;
    this.a.cc = (this.a.bE & (this.a.bn ^ 0xFFFFFFFF));
    this.a.ca = (this.a.cc & (this.a.l ^ 0xFFFFFFFF));
    this.a.cw = (this.a.ca & (this.a.cf ^ 0xFFFFFFFF));
    this.a.ca = (this.a.cf | this.a.ca);
    this.a.bA = (this.a.bn | this.a.bA);
    this.a.bA = (this.a.am ^ this.a.bA);
    this.a.b ^= this.a.bA;
    this.a.bA = (this.a.bE | this.a.bn);
    this.a.cg = (this.a.l | this.a.bA);
    this.a.bx = (this.a.cf | this.a.bA);
    this.a.bx ^= this.a.bA;
    this.a.aa = (this.a.bA & (this.a.l ^ 0xFFFFFFFF));
    this.a.aa = (this.a.bE ^ this.a.aa);
    this.a.a = (this.a.aa ^ this.a.a);
    this.a.a = (this.a.P | this.a.a);
    this.a.aa = (this.a.bA & (this.a.l ^ 0xFFFFFFFF));
    this.a.bR = (this.a.bA & (this.a.l ^ 0xFFFFFFFF));
    this.a.aQ = (this.a.bA & (this.a.bn ^ 0xFFFFFFFF));
    this.a.ck = (this.a.l | this.a.aQ);
    this.a.ck = (this.a.ch ^ this.a.ck);
    this.a.r = (this.a.bA & (this.a.l ^ 0xFFFFFFFF));
    this.a.r = (this.a.cf | this.a.r);
    this.a.cm = (this.a.bn & this.a.cm);
    this.a.cm = (this.a.bz & (this.a.cm ^ 0xFFFFFFFF));
    this.a.af = (this.a.bE & this.a.bn);
    this.a.cD = (this.a.af & (this.a.l ^ 0xFFFFFFFF));
    this.a.cD = (this.a.bn ^ this.a.cD);
    this.a.W = (this.a.cf | this.a.cD);
    this.a.cD &= this.a.cf;
    this.a.cD = (this.a.bn ^ this.a.cD);
    this.a.cD = (this.a.P | this.a.cD);
    this.a.aS = (this.a.bn & (this.a.af ^ 0xFFFFFFFF));
    this.a.bH = (this.a.l | this.a.aS);
    this.a.bH = (this.a.bA ^ this.a.bH);
    this.a.ca = (this.a.bH ^ this.a.ca);
    this.a.bh = (this.a.ca ^ this.a.bh);
    this.a.bR = (this.a.aS ^ this.a.bR);
    this.a.av = (this.a.bR ^ this.a.av);
    this.a.av = (this.a.av & (this.a.P ^ 0xFFFFFFFF));
    this.a.av = (this.a.bx ^ this.a.av);
    this.a.av = (this.a.bi & (this.a.av ^ 0xFFFFFFFF));
    this.a.cw ^= this.a.af;
    this.a.bx = (this.a.af & (this.a.l ^ 0xFFFFFFFF));
    this.a.bx = (this.a.cc ^ this.a.bx);
    this.a.cc = (this.a.l | this.a.bn);
    this.a.cc = (this.a.bA ^ this.a.cc);
    this.a.cc = (this.a.cf & (this.a.cc ^ 0xFFFFFFFF));
    this.a.cc = (this.a.bn ^ this.a.cc);
    this.a.cc = (this.a.cc & (this.a.P ^ 0xFFFFFFFF));
    // g keeps only the bits of its entry value that lie outside the new bn. It is then XORed into
    // bp.
    this.a.g = (this.a.g & (this.a.bn ^ 0xFFFFFFFF));
    this.a.aw = (this.a.bn & this.a.aw);
    this.a.aw = (this.a.aU ^ this.a.aw);
    this.a.aw = (this.a.bz & this.a.aw);
    this.a.aw = (this.a.cu ^ this.a.aw);
    this.a.aw = (this.a.cf | this.a.aw);
    this.a.aw = (this.a.b ^ this.a.aw);
    // This is the second update of Q in this round. Reads of Q from here on, starting with aw, see
    // this value instead of the first one.
    this.a.Q ^= this.a.aw;
    this.a.aw = (this.a.Q & (this.a.cE ^ 0xFFFFFFFF));
    this.a.aw = (this.a.Y ^ this.a.aw);
    this.a.aw = (this.a.bu | this.a.aw);
    this.a.b = (this.a.Q & (this.a.cy ^ 0xFFFFFFFF));
    this.a.cu = (this.a.bE ^ this.a.bn);
    this.a.aU = (this.a.cu & (this.a.l ^ 0xFFFFFFFF));
    this.a.aU = (this.a.af ^ this.a.aU);
    this.a.W = (this.a.aU ^ this.a.W);
    this.a.cD = (this.a.W ^ this.a.cD);
    this.a.cg = (this.a.cu ^ this.a.cg);
    this.a.r = (this.a.cg ^ this.a.r);
    this.a.a = (this.a.r ^ this.a.a);
    this.a.av = (this.a.a ^ this.a.av);
    // o is updated and combined with cF, w, bL, B, aA, cA and ba. For example, with o=1100 and
    // cF=1010, av = cF ^ (o & cF) = 0010.
    this.a.o = (this.a.av ^ this.a.o);
    this.a.av = (this.a.o & this.a.cF);
    this.a.av = (this.a.cF ^ this.a.av);
    this.a.a = (this.a.aA ^ this.a.o);
    this.a.r = (this.a.o & this.a.cF);
    this.a.r = (this.a.w ^ this.a.r);
    this.a.cg = (this.a.o & this.a.bL);
    this.a.W = (this.a.o & (this.a.cF ^ 0xFFFFFFFF));
    this.a.W = (this.a.cF ^ this.a.W);
    this.a.aU = (this.a.o & this.a.w);
    this.a.aU = (this.a.bL ^ this.a.aU);
    this.a.af = (this.a.o & this.a.cA);
    this.a.af = (this.a.d ^ this.a.af);
    // af has to read d before this line replaces it. d still held cF | w at that point, and here
    // it becomes o & d and then gets ba.
    this.a.d = (this.a.o & this.a.d);
    this.a.d = (this.a.ba ^ this.a.d);
    this.a.bA = (this.a.o & (this.a.B ^ 0xFFFFFFFF));
    this.a.bA = (this.a.bL ^ this.a.bA);
    this.a.bR = (this.a.o & (this.a.cF ^ 0xFFFFFFFF));
    this.a.bR = (this.a.w ^ this.a.bR);
    this.a.aS = (this.a.o & (this.a.cF ^ 0xFFFFFFFF));
    this.a.aS = (this.a.cA ^ this.a.aS);
    this.a.ca = (this.a.o & this.a.B);
    this.a.ca = (this.a.B ^ this.a.ca);
    this.a.bH = (this.a.o & (this.a.aA ^ 0xFFFFFFFF));
    this.a.bH = (this.a.ba ^ this.a.bH);
    this.a.ba = (this.a.o & this.a.cF);
    this.a.ba = (this.a.cA ^ this.a.ba);
    this.a.cA = (this.a.cu & (this.a.l ^ 0xFFFFFFFF));
    this.a.cA = (this.a.ch ^ this.a.cA);
    this.a.ae = (this.a.cA ^ this.a.ae);
    this.a.ae = (this.a.ae & (this.a.P ^ 0xFFFFFFFF));
    this.a.ae = (this.a.bi & (this.a.ae ^ 0xFFFFFFFF));
    this.a.cA = (this.a.cf | this.a.cu);
    this.a.cA ^= this.a.aV;
    this.a.cA = (this.a.cA & (this.a.P ^ 0xFFFFFFFF));
    this.a.cA ^= this.a.cw;
    this.a.cA = (this.a.bi & this.a.cA);
    this.a.cA ^= this.a.bh;
    // bb takes in cA, which joins cw, bh and the value gated by P and bi.
    this.a.bb ^= this.a.cA;
    this.a.aa = (this.a.cu ^ this.a.aa);
    this.a.aa = (this.a.cf | this.a.aa);
    this.a.aa ^= this.a.ck;
    this.a.cc = (this.a.aa ^ this.a.cc);
    this.a.ae ^= this.a.cc;
    // K takes in ae here, after serving as a mask with its entry value earlier in the round.
    this.a.K ^= this.a.ae;
    this.a.cq = (this.a.cq & (this.a.bn ^ 0xFFFFFFFF));
    this.a.aP = (this.a.bn & this.a.aP);
    this.a.aP = (this.a.bz & this.a.aP);
    this.a.bp = (this.a.bn & (this.a.bp ^ 0xFFFFFFFF));
    this.a.bp = (this.a.cv ^ this.a.bp);
    this.a.bp = (this.a.bz & this.a.bp);
    this.a.bp = (this.a.g ^ this.a.bp);
    this.a.bp = (this.a.cf | this.a.bp);
    this.a.cr = (this.a.bn & this.a.cr);
    this.a.cr = (this.a.aT ^ this.a.cr);
    this.a.cr = (this.a.bz & this.a.cr);
    this.a.cr = (this.a.cq ^ this.a.cr);
    this.a.cr = (this.a.cf | this.a.cr);
    this.a.cr = (this.a.au ^ this.a.cr);
    // This is M's second update. M is not read again in this call, so the new value carries over
    // to the next call.
    this.a.M ^= this.a.cr;
    this.a.cr = (this.a.cf | this.a.bn);
    this.a.cr = (this.a.bx ^ this.a.cr);
    this.a.cr = (this.a.P | this.a.cr);
    this.a.cs = (this.a.bn & (this.a.cs ^ 0xFFFFFFFF));
    this.a.cs = (this.a.ai ^ this.a.cs);
    this.a.ai = (this.a.l | this.a.bn);
    this.a.ai = (this.a.cf | this.a.ai);
    this.a.ai = (this.a.aQ ^ this.a.ai);
    this.a.cr ^= this.a.ai;
    this.a.cr = (this.a.bi & (this.a.cr ^ 0xFFFFFFFF));
    this.a.cr = (this.a.cD ^ this.a.cr);
    // ay is updated, and the following lines pair it with G and cd. For example, ai = ay ^ G, and
    // bx = ai & ~cd, which then gets cq.
    this.a.ay ^= this.a.cr;
    this.a.cr = (this.a.G | this.a.ay);
    this.a.cD = (this.a.cd | this.a.cr);
    this.a.cr = (this.a.cd | this.a.cr);
    this.a.cr ^= this.a.ay;
    this.a.ai = (this.a.ay ^ this.a.G);
    this.a.aQ = (this.a.cd | this.a.ai);
    this.a.bx = (this.a.ai & (this.a.cd ^ 0xFFFFFFFF));
    this.a.au = (this.a.ai ^ this.a.cd);
    this.a.cq = (this.a.G & (this.a.ay ^ 0xFFFFFFFF));
    this.a.aT = (this.a.G & (this.a.cq ^ 0xFFFFFFFF));
    this.a.aT = (this.a.cd | this.a.aT);
    this.a.aT ^= this.a.cq;
    this.a.cB ^= this.a.cq;
    this.a.bx ^= this.a.cq;
    this.a.g = (this.a.ay & this.a.G);
    this.a.g ^= this.a.cd;
    this.a.cv = (this.a.ay & (this.a.G ^ 0xFFFFFFFF));
    this.a.ae = (this.a.G | this.a.cv);
    this.a.aQ ^= this.a.ae;
    this.a.ae = (this.a.ae & (this.a.cd ^ 0xFFFFFFFF));
    this.a.ae ^= this.a.ay;
    this.a.cc = (this.a.cd | this.a.cv);
    this.a.cc ^= this.a.ai;
    this.a.ai = (this.a.cv & (this.a.cd ^ 0xFFFFFFFF));
    this.a.ag ^= this.a.cv;
    this.a.cp = (this.a.bn & (this.a.cp ^ 0xFFFFFFFF));
    this.a.cp = (this.a.bY ^ this.a.cp);
    this.a.cp = (this.a.bz & (this.a.cp ^ 0xFFFFFFFF));
    this.a.cp = (this.a.cs ^ this.a.cp);
    this.a.bp ^= this.a.cp;
    // y takes in bp, and the following values are masked by y or ~y and then by aI or ~aI.
    this.a.y ^= this.a.bp;
    this.a.cr = (this.a.cr & (this.a.y ^ 0xFFFFFFFF));
    this.a.cr = (this.a.au ^ this.a.cr);
    this.a.bp = (this.a.bB & this.a.y);
    this.a.bp = (this.a.aF ^ this.a.bp);
    this.a.bp = (this.a.aI & (this.a.bp ^ 0xFFFFFFFF));
    this.a.ae = (this.a.y | this.a.ae);
    this.a.aD = (this.a.y & (this.a.aD ^ 0xFFFFFFFF));
    this.a.aD = (this.a.aQ ^ this.a.aD);
    this.a.bB = (this.a.bB & this.a.y);
    this.a.bB = (this.a.cD ^ this.a.bB);
    this.a.bp ^= this.a.bB;
    this.a.bB = (this.a.cq & (this.a.y ^ 0xFFFFFFFF));
    this.a.bB = (this.a.cq ^ this.a.bB);
    this.a.bB = (this.a.aI & (this.a.bB ^ 0xFFFFFFFF));
    this.a.bB = (this.a.aD ^ this.a.bB);
    this.a.cc = (this.a.y & (this.a.cc ^ 0xFFFFFFFF));
    this.a.cc = (this.a.au ^ this.a.cc);
    this.a.aF = (this.a.y & (this.a.aF ^ 0xFFFFFFFF));
    this.a.aF = (this.a.bx ^ this.a.aF);
    this.a.aF = (this.a.aI & (this.a.aF ^ 0xFFFFFFFF));
    this.a.aF = (this.a.ae ^ this.a.aF);
    this.a.cq = (this.a.y & (this.a.cq ^ 0xFFFFFFFF));
    this.a.cq = (this.a.ay ^ this.a.cq);
    this.a.cq = (this.a.aI & (this.a.cq ^ 0xFFFFFFFF));
    this.a.cq = (this.a.cr ^ this.a.cq);
    this.a.aT = (this.a.aT ^ this.a.y);
    this.a.cr = (this.a.y & (this.a.g ^ 0xFFFFFFFF));
    this.a.cr = (this.a.ay ^ this.a.cr);
    this.a.cr = (this.a.cr & this.a.aI);
    this.a.cr = (this.a.aT ^ this.a.cr);
    this.a.g = (this.a.y | this.a.g);
    this.a.g = (this.a.au ^ this.a.g);
    this.a.g = (this.a.aI & (this.a.g ^ 0xFFFFFFFF));
    this.a.au = (this.a.G | this.a.y);
    this.a.ag = (this.a.ag & this.a.y);
    this.a.ag = (this.a.cB ^ this.a.ag);
    this.a.ag = (this.a.aI & (this.a.ag ^ 0xFFFFFFFF));
    this.a.ag = (this.a.cc ^ this.a.ag);
    this.a.cc = (this.a.y & (this.a.G ^ 0xFFFFFFFF));
    this.a.ai = (this.a.ai & this.a.y);
    this.a.ai = (this.a.G ^ this.a.ai);
    this.a.g = (this.a.ai ^ this.a.g);
    this.a.ai = (this.a.y & (this.a.G ^ 0xFFFFFFFF));
    this.a.ct = (this.a.bn & this.a.ct);
    this.a.ct = (this.a.bG ^ this.a.ct);
    // aP joins the ct and cm chains, is cleared where cf is set, and finally takes in S.
    this.a.aP = (this.a.ct ^ this.a.aP);
    this.a.aP = (this.a.aP & (this.a.cf ^ 0xFFFFFFFF));
    this.a.am = (this.a.bn & (this.a.am ^ 0xFFFFFFFF));
    this.a.am = (this.a.cl ^ this.a.am);
    this.a.cm ^= this.a.am;
    this.a.aP ^= this.a.cm;
    this.a.aP ^= this.a.S;
    // bs is rebuilt from S and its own previous value, and through bk and at it updates aR and
    // then bl.
    this.a.bs = (this.a.S & (this.a.bs ^ 0xFFFFFFFF));
    this.a.bs = (this.a.aY ^ this.a.bs);
    this.a.bk = (this.a.bs ^ this.a.bk);
    this.a.at ^= this.a.bk;
    this.a.aR = (this.a.at ^ this.a.aR);
    // bl is updated, and the following lines pair it with j, bE and al, under aL and bi as masks.
    this.a.bl ^= this.a.aR;
    this.a.aR = (this.a.j & (this.a.bl ^ 0xFFFFFFFF));
    this.a.at = (this.a.bE & this.a.aR);
    this.a.bk = (this.a.bl & this.a.j);
    this.a.aY = (this.a.bE & this.a.bk);
    this.a.aY ^= this.a.aR;
    this.a.aY = (this.a.al | this.a.aY);
    this.a.aR = (this.a.j | this.a.bl);
    this.a.aR = (this.a.bE & (this.a.aR ^ 0xFFFFFFFF));
    this.a.aR = (this.a.aR & this.a.al);
    this.a.aR ^= this.a.aW;
    this.a.aW = (this.a.bl & (this.a.j ^ 0xFFFFFFFF));
    this.a.S = (this.a.bE & this.a.aW);
    this.a.S ^= this.a.aW;
    this.a.S = (this.a.S & this.a.al);
    this.a.at ^= this.a.aW;
    this.a.cm = (this.a.al | this.a.at);
    this.a.at = (this.a.at & this.a.al);
    this.a.aW = (this.a.j | this.a.aW);
    this.a.am = (this.a.bE & this.a.aW);
    this.a.am ^= this.a.bk;
    this.a.at ^= this.a.am;
    this.a.aW ^= this.a.bE;
    this.a.aW = (this.a.al & this.a.aW);
    this.a.aW = (this.a.bM ^ this.a.aW);
    this.a.aW = (this.a.aL & (this.a.aW ^ 0xFFFFFFFF));
    this.a.bM = (this.a.bl & (this.a.al ^ 0xFFFFFFFF));
    this.a.bM = (this.a.bS ^ this.a.bM);
    this.a.bM = (this.a.aL & (this.a.bM ^ 0xFFFFFFFF));
    this.a.bM = (this.a.at ^ this.a.bM);
    this.a.bM = (this.a.bM & (this.a.bi ^ 0xFFFFFFFF));
    this.a.at = (this.a.bl ^ this.a.j);
    this.a.bO = (this.a.at ^ this.a.bO);
    this.a.bO = (this.a.aL & this.a.bO);
    this.a.bO = (this.a.aR ^ this.a.bO);
    this.a.aR = (this.a.bE & (this.a.at ^ 0xFFFFFFFF));
    this.a.aR = (this.a.j ^ this.a.aR);
    this.a.bS = (this.a.al | this.a.aR);
    this.a.aR = (this.a.al | this.a.aR);
    this.a.am = (this.a.bE & (this.a.at ^ 0xFFFFFFFF));
    this.a.am = (this.a.bl ^ this.a.am);
    this.a.aR = (this.a.am ^ this.a.aR);
    this.a.aR = (this.a.aL & (this.a.aR ^ 0xFFFFFFFF));
    this.a.aR ^= this.a.cm;
    this.a.aR = (this.a.aR & (this.a.bi ^ 0xFFFFFFFF));
    this.a.cm = (this.a.bE & (this.a.at ^ 0xFFFFFFFF));
    this.a.cm = (this.a.al | this.a.cm);
    this.a.bk = (this.a.bE & (this.a.bl ^ 0xFFFFFFFF));
    this.a.bk = (this.a.at ^ this.a.bk);
    this.a.bk ^= this.a.al;
    this.a.bI = (this.a.bl ^ this.a.bI);
    this.a.aY = (this.a.bI ^ this.a.aY);
    this.a.t = (this.a.aY ^ this.a.t);
    this.a.aR = (this.a.t ^ this.a.aR);
    // E takes in aR here, and the next line uses it at once to clear bits from r.
    this.a.E = (this.a.aR ^ this.a.E);
    this.a.r = (this.a.r & (this.a.E ^ 0xFFFFFFFF));
    this.a.aR = (this.a.aL & this.a.bI);
    this.a.aR = (this.a.bk ^ this.a.aR);
    this.a.bM = (this.a.aR ^ this.a.bM);
    // O is updated, and the following lines derive many masks from O, y and G. For example, bM = O
    // ^ y and bk = O & ~y.
    this.a.O = (this.a.bM ^ this.a.O);
    this.a.bM = (this.a.O ^ this.a.y);
    this.a.aR = (this.a.G | this.a.O);
    this.a.aR = (this.a.bM ^ this.a.aR);
    this.a.bk = (this.a.O & (this.a.y ^ 0xFFFFFFFF));
    this.a.t = (this.a.bk & (this.a.G ^ 0xFFFFFFFF));
    this.a.aY = (this.a.bk & (this.a.G ^ 0xFFFFFFFF));
    this.a.cl = (this.a.y | this.a.bk);
    this.a.ct = (this.a.cl & (this.a.G ^ 0xFFFFFFFF));
    this.a.bG = (this.a.cl & (this.a.G ^ 0xFFFFFFFF));
    this.a.bG = (this.a.y ^ this.a.bG);
    this.a.ai ^= this.a.bk;
    this.a.cB = (this.a.bk & (this.a.G ^ 0xFFFFFFFF));
    this.a.cB = (this.a.y ^ this.a.cB);
    this.a.aT = (this.a.O | this.a.y);
    this.a.au = (this.a.aT ^ this.a.au);
    this.a.aT = (this.a.O & (this.a.G ^ 0xFFFFFFFF));
    this.a.ae = (this.a.y & (this.a.O ^ 0xFFFFFFFF));
    this.a.aY = (this.a.ae ^ this.a.aY);
    this.a.bx = (this.a.y & (this.a.ae ^ 0xFFFFFFFF));
    this.a.ct = (this.a.bx ^ this.a.ct);
    this.a.aD = (this.a.G | this.a.bx);
    this.a.aD ^= this.a.ae;
    this.a.cD = (this.a.ae & (this.a.G ^ 0xFFFFFFFF));
    this.a.cD = (this.a.cl ^ this.a.cD);
    this.a.cl = (this.a.ae ^ this.a.G);
    this.a.aQ = (this.a.O & (this.a.G ^ 0xFFFFFFFF));
    this.a.aQ ^= this.a.O;
    this.a.cp = (this.a.O & this.a.y);
    this.a.cp = (this.a.cp & (this.a.G ^ 0xFFFFFFFF));
    this.a.cp = (this.a.bx ^ this.a.cp);
    this.a.bS = (this.a.bI ^ this.a.bS);
    this.a.bS = (this.a.aL & this.a.bS);
    this.a.cm = (this.a.bI ^ this.a.cm);
    this.a.bS = (this.a.cm ^ this.a.bS);
    this.a.bS = (this.a.bS | this.a.bi);
    this.a.bS = (this.a.bO ^ this.a.bS);
    // m takes in bS, which joins bO, cm and the bi-gated part.
    this.a.m ^= this.a.bS;
    this.a.bS = (this.a.bE & this.a.bl);
    this.a.bS ^= this.a.at;
    this.a.at = (this.a.al & this.a.bS);
    this.a.at = (this.a.bI ^ this.a.at);
    this.a.aW = (this.a.at ^ this.a.aW);
    this.a.bS = (this.a.al & (this.a.bS ^ 0xFFFFFFFF));
    this.a.bS ^= this.a.am;
    this.a.bS = (this.a.aL & this.a.bS);
    this.a.bS ^= this.a.S;
    this.a.bS = (this.a.bi | this.a.bS);
    this.a.bS = (this.a.aW ^ this.a.bS);
    // A is updated, and the final stage pairs it with e, Y, cy, cz, bJ and Q, with ~bu as the
    // mask.
    this.a.A ^= this.a.bS;
    this.a.bS = (this.a.A & this.a.e);
    this.a.bS = (this.a.e ^ this.a.bS);
    this.a.bS = (this.a.Q & (this.a.bS ^ 0xFFFFFFFF));
    this.a.aW = (this.a.A & this.a.cy);
    this.a.aW = (this.a.e ^ this.a.aW);
    this.a.S = (this.a.Q & (this.a.aW ^ 0xFFFFFFFF));
    this.a.aW = (this.a.Q & (this.a.aW ^ 0xFFFFFFFF));
    this.a.am = (this.a.e ^ this.a.A);
    this.a.am = (this.a.Q & (this.a.am ^ 0xFFFFFFFF));
    this.a.at = (this.a.A & this.a.bJ);
    this.a.at ^= this.a.bJ;
    this.a.bI = (this.a.Q & (this.a.A ^ 0xFFFFFFFF));
    this.a.bO = (this.a.A & this.a.e);
    this.a.bO ^= this.a.cE;
    this.a.bO = (this.a.Q & (this.a.bO ^ 0xFFFFFFFF));
    this.a.cm = (this.a.A & (this.a.cy ^ 0xFFFFFFFF));
    this.a.cm ^= this.a.cz;
    this.a.bI = (this.a.cm ^ this.a.bI);
    this.a.bS = (this.a.cm ^ this.a.bS);
    this.a.bS = (this.a.bS & (this.a.bu ^ 0xFFFFFFFF));
    this.a.cm = (this.a.A & (this.a.e ^ 0xFFFFFFFF));
    this.a.cm = (this.a.cz ^ this.a.cm);
    this.a.cm = (this.a.Q & this.a.cm);
    this.a.bx = (this.a.A & this.a.cz);
    this.a.bx = (this.a.cz ^ this.a.bx);
    this.a.cs = (this.a.A & (this.a.cz ^ 0xFFFFFFFF));
    this.a.cs = (this.a.Y ^ this.a.cs);
    this.a.am = (this.a.cs ^ this.a.am);
    this.a.am = (this.a.am & (this.a.bu ^ 0xFFFFFFFF));
    this.a.aq = (this.a.A & (this.a.aq ^ 0xFFFFFFFF));
    this.a.aq = (this.a.aq & (this.a.Q ^ 0xFFFFFFFF));
    this.a.aq = (this.a.bu | this.a.aq);
    this.a.aq = (this.a.bI ^ this.a.aq);
    this.a.bI = (this.a.A & this.a.Y);
    this.a.bI = (this.a.cE ^ this.a.bI);
    this.a.bI = (this.a.Q & (this.a.bI ^ 0xFFFFFFFF));
    this.a.cs = (this.a.A & this.a.e);
    this.a.cs = (this.a.Q & (this.a.cs ^ 0xFFFFFFFF));
    this.a.cs ^= this.a.at;
    this.a.cs = (this.a.cs & (this.a.bu ^ 0xFFFFFFFF));
    this.a.cv = (this.a.A & (this.a.cz ^ 0xFFFFFFFF));
    this.a.cv = (this.a.e ^ this.a.cv);
    this.a.b = (this.a.cv ^ this.a.b);
    // aw was built earlier from Q, cE, Y and bu, and here it takes in b. This is the last write of
    // the round; every field keeps whatever value the steps above left in it.
    this.a.aw = (this.a.b ^ this.a.aw);
  }
}
