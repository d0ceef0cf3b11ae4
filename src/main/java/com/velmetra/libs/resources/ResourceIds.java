/*
 * Publishes named integers and named int arrays as public static fields for other code to read
 * directly by name. The class has no methods, so nothing here computes, checks or looks anything
 * up. Each field gets its value from its initializer when the class is first initialized, which
 * the runtime does before the first access, so callers need no set-up call. None of the fields is
 * final, so all readers share one set of live values. Any assignment made elsewhere, whether to an
 * int or to an array element, is seen by every later reader.
 */
package com.velmetra.libs.resources;

/**
 * Being abstract only stops a direct new of this class. Callers reach every value through the
 * class name. A subclass would share these same static fields rather than get copies of them.
 */
public abstract class ResourceIds {

    /**
     * Every int here is public, static and not final, so it is not a compile-time constant:
     * readers load its current value at run time instead of having it inlined. Values run from 0
     * to 61. Many values are shared by several names, so a value alone often does not tell which
     * field it came from.
     */
    public static int constantA0 = 30;
    /**
     * The 1-suffixed names step by one per letter from A1 = 0 to Q1 = 16. R1 then jumps to 19,
     * skipping 17 and 18, and S1 is 20. The series restarts lower down at V1 = 1 and runs to Z1 =
     * 5.
     */
    public static int constantA1 = 0;
    /**
     * The 2-suffixed values come in short runs that restart at 0: A2, D2, G2, J2 and X2 are all 0.
     * Each value is its own literal, so changing one does not shift any other.
     */
    public static int constantA2 = 0;
    /**
     * The 4-suffixed names climb by one per letter from A4 = 31 to U4 = 51. They skip 52 and 53,
     * so V4 is 54, and then continue to Z4 = 58. SmallA5 to SmallC5 carry on from there at 59, 60
     * and 61.
     */
    public static int constantA4 = 31;
    /**
     * The 0-suffixed names from A0 = 30 rise by one per letter, so each of A0 to G0 is one less
     * than the same letter's 4-suffixed value (A0 = 30, A4 = 31). H0 is 38 rather than 37, so from
     * H0 to J0 each equals its letter's 4-suffixed value (H0 = H4 = 38).
     */
    public static int constantB0 = 31;
    public static int constantB1 = 1;
    public static int constantB2 = 1;
    /**
     * B3 and F3 are both 0. From F3 the series rises by one per letter to P3 = 10. Q3 = 12 and R3
     * = 14 then skip 11 and 13.
     */
    public static int constantB3 = 0;
    public static int constantB4 = 32;
    public static int constantC0 = 32;
    public static int constantC1 = 2;
    public static int constantC4 = 33;
    public static int constantD0 = 33;
    public static int constantD1 = 3;
    public static int constantD2 = 0;
    public static int constantD4 = 34;
    public static int constantE0 = 34;
    public static int constantE1 = 4;
    public static int constantE2 = 1;
    public static int constantE4 = 35;
    public static int constantF0 = 35;
    public static int constantF1 = 5;
    public static int constantF3 = 0;
    public static int constantF4 = 36;
    /**
     * The bare-letter names G to R count from 0 to 11, one per letter. A separate run W to Z
     * counts 0 to 3, and U is also 3, the same as Z.
     */
    public static int constantG = 0;
    public static int constantG0 = 36;
    public static int constantG1 = 6;
    public static int constantG2 = 0;
    public static int constantG3 = 1;
    public static int constantG4 = 37;
    public static int constantH = 1;
    public static int constantH0 = 38;
    public static int constantH1 = 7;
    public static int constantH2 = 1;
    public static int constantH3 = 2;
    public static int constantH4 = 38;
    public static int constantI = 2;
    public static int constantI0 = 39;
    public static int constantI1 = 8;
    public static int constantI3 = 3;
    public static int constantI4 = 39;
    public static int constantJ = 3;
    public static int constantJ0 = 40;
    public static int constantJ1 = 9;
    public static int constantJ2 = 0;
    public static int constantJ3 = 4;
    public static int constantJ4 = 40;
    public static int constantK = 4;
    public static int constantK1 = 10;
    public static int constantK2 = 1;
    public static int constantK3 = 5;
    public static int constantK4 = 41;
    public static int constantL = 5;
    /**
     * A second 0-suffixed run starts here at 0 and reaches R0 = 6. L0 to R0 therefore hold the
     * same values as A1 to G1, which are 0 to 6.
     */
    public static int constantL0 = 0;
    public static int constantL1 = 11;
    public static int constantL2 = 2;
    public static int constantL3 = 6;
    public static int constantL4 = 42;
    public static int constantM = 6;
    public static int constantM0 = 1;
    public static int constantM1 = 12;
    public static int constantM3 = 7;
    public static int constantM4 = 43;
    public static int constantN = 7;
    public static int constantN0 = 2;
    public static int constantN1 = 13;
    public static int constantN3 = 8;
    public static int constantN4 = 44;
    public static int constantO = 8;
    public static int constantO0 = 3;
    public static int constantO1 = 14;
    public static int constantO3 = 9;
    public static int constantO4 = 45;
    public static int constantP = 9;
    public static int constantP0 = 4;
    public static int constantP1 = 15;
    public static int constantP3 = 10;
    public static int constantP4 = 46;
    public static int constantQ = 10;
    public static int constantQ0 = 5;
    public static int constantQ1 = 16;
    public static int constantQ3 = 12;
    public static int constantQ4 = 47;
    public static int constantR = 11;
    public static int constantR0 = 6;
    public static int constantR1 = 19;
    public static int constantR3 = 14;
    public static int constantR4 = 48;
    public static int constantS1 = 20;
    public static int constantS4 = 49;
    /**
     * The 3-suffixed series restarts at T3 = 0. V3 is also 0, and W3 to Z3 count 1 to 4.
     */
    public static int constantT3 = 0;
    public static int constantT4 = 50;
    public static int constantU = 3;
    public static int constantU4 = 51;
    public static int constantV1 = 1;
    public static int constantV3 = 0;
    public static int constantV4 = 54;
    public static int constantW = 0;
    public static int constantW1 = 2;
    public static int constantW3 = 1;
    public static int constantW4 = 55;
    public static int constantX = 1;
    public static int constantX1 = 3;
    public static int constantX2 = 0;
    public static int constantX3 = 2;
    public static int constantX4 = 56;
    public static int constantY = 2;
    public static int constantY1 = 4;
    public static int constantY3 = 3;
    public static int constantY4 = 57;
    public static int constantZ = 3;
    public static int constantZ1 = 5;
    public static int constantZ3 = 4;
    public static int constantZ4 = 58;
    /**
     * For the Small names, each letter's 4-suffixed value is its 0-suffixed value plus one. This
     * runs from SmallA0 = 4 and SmallA4 = 5 through SmallZ0 = 29 and SmallZ4 = 30. SmallZ4 equals
     * constantA0, so the two 4-suffixed runs meet without a gap: SmallZ4 = 30, then A4 = 31.
     */
    public static int constantSmallA0 = 4;
    /**
     * The Small 2-suffixed values come in separate stretches. A2 to C2 give 6 to 8, E2 to N2
     * restart at 0 and reach 9, and P2 to T2 restart at 0 and reach 4. U2 jumps to 8 and V2 is 9,
     * and X2 and Y2 restart once more at 0 and 1.
     */
    public static int constantSmallA2 = 6;
    /**
     * SmallA3 to SmallJ3 count 0 to 9, one per letter. A second run from SmallO3 to SmallV3 counts
     * 0 to 7.
     */
    public static int constantSmallA3 = 0;
    public static int constantSmallA4 = 5;
    public static int constantSmallA5 = 59;
    public static int constantSmallB0 = 5;
    /**
     * The Small 1-suffixed values are only 0, 1 or 2, and each short run restarts at 0: B1 to C1,
     * F1, H1 to I1, M1 to O1, and Y1.
     */
    public static int constantSmallB1 = 0;
    public static int constantSmallB2 = 7;
    public static int constantSmallB3 = 1;
    public static int constantSmallB4 = 6;
    public static int constantSmallB5 = 60;
    public static int constantSmallC0 = 6;
    public static int constantSmallC1 = 1;
    public static int constantSmallC2 = 8;
    public static int constantSmallC3 = 2;
    public static int constantSmallC4 = 7;
    public static int constantSmallC5 = 61;
    public static int constantSmallD0 = 7;
    public static int constantSmallD3 = 3;
    public static int constantSmallD4 = 8;
    public static int constantSmallE0 = 8;
    public static int constantSmallE2 = 0;
    public static int constantSmallE3 = 4;
    public static int constantSmallE4 = 9;
    /**
     * SmallE5 to SmallG5 count 0 to 2, well apart from SmallA5 to SmallC5 at 59 to 61. So the 5
     * suffix covers two separate ranges of values.
     */
    public static int constantSmallE5 = 0;
    public static int constantSmallF0 = 9;
    public static int constantSmallF1 = 0;
    public static int constantSmallF2 = 1;
    public static int constantSmallF3 = 5;
    public static int constantSmallF4 = 10;
    public static int constantSmallF5 = 1;
    public static int constantSmallG0 = 10;
    public static int constantSmallG2 = 2;
    public static int constantSmallG3 = 6;
    public static int constantSmallG4 = 11;
    public static int constantSmallG5 = 2;
    public static int constantSmallH0 = 11;
    public static int constantSmallH1 = 0;
    public static int constantSmallH2 = 3;
    public static int constantSmallH3 = 7;
    public static int constantSmallH4 = 12;
    public static int constantSmallI0 = 12;
    public static int constantSmallI1 = 1;
    public static int constantSmallI2 = 4;
    public static int constantSmallI3 = 8;
    public static int constantSmallI4 = 13;
    public static int constantSmallJ0 = 13;
    public static int constantSmallJ2 = 5;
    public static int constantSmallJ3 = 9;
    public static int constantSmallJ4 = 14;
    public static int constantSmallK0 = 14;
    public static int constantSmallK2 = 6;
    public static int constantSmallK4 = 15;
    /**
     * SmallL to SmallS count 0 to 7, one per letter. SmallV and SmallW restart at 0 and 1.
     */
    public static int constantSmallL = 0;
    public static int constantSmallL0 = 15;
    public static int constantSmallL2 = 7;
    public static int constantSmallL4 = 16;
    public static int constantSmallM = 1;
    public static int constantSmallM0 = 16;
    public static int constantSmallM1 = 0;
    public static int constantSmallM2 = 8;
    public static int constantSmallM4 = 17;
    public static int constantSmallN = 2;
    public static int constantSmallN0 = 17;
    public static int constantSmallN1 = 1;
    public static int constantSmallN2 = 9;
    public static int constantSmallN4 = 18;
    public static int constantSmallO = 3;
    public static int constantSmallO0 = 18;
    public static int constantSmallO1 = 2;
    public static int constantSmallO3 = 0;
    public static int constantSmallO4 = 19;
    public static int constantSmallP = 4;
    public static int constantSmallP0 = 19;
    public static int constantSmallP2 = 0;
    public static int constantSmallP3 = 1;
    public static int constantSmallP4 = 20;
    public static int constantSmallQ = 5;
    public static int constantSmallQ0 = 20;
    public static int constantSmallQ2 = 1;
    public static int constantSmallQ3 = 2;
    public static int constantSmallQ4 = 21;
    public static int constantSmallR = 6;
    public static int constantSmallR0 = 21;
    public static int constantSmallR2 = 2;
    public static int constantSmallR3 = 3;
    public static int constantSmallR4 = 22;
    public static int constantSmallS = 7;
    public static int constantSmallS0 = 22;
    public static int constantSmallS2 = 3;
    public static int constantSmallS3 = 4;
    public static int constantSmallS4 = 23;
    public static int constantSmallT0 = 23;
    public static int constantSmallT2 = 4;
    public static int constantSmallT3 = 5;
    public static int constantSmallT4 = 24;
    public static int constantSmallU0 = 24;
    public static int constantSmallU2 = 8;
    public static int constantSmallU3 = 6;
    public static int constantSmallU4 = 25;
    public static int constantSmallV = 0;
    public static int constantSmallV0 = 25;
    public static int constantSmallV2 = 9;
    public static int constantSmallV3 = 7;
    public static int constantSmallV4 = 26;
    public static int constantSmallW = 1;
    public static int constantSmallW0 = 26;
    public static int constantSmallW4 = 27;
    public static int constantSmallX0 = 27;
    public static int constantSmallX2 = 0;
    public static int constantSmallX4 = 28;
    public static int constantSmallY0 = 28;
    public static int constantSmallY1 = 0;
    public static int constantSmallY2 = 1;
    public static int constantSmallY4 = 29;
    public static int constantSmallZ0 = 29;
    public static int constantSmallZ4 = 30;

    /**
     * Each array below is its own mutable int[]. Being public and non-final, its elements can be
     * overwritten and the reference itself replaced from anywhere, and every reader sees the
     * change. Each array lists its values in strictly ascending order, with any values near
     * 16,842,000 placed before those near 2,130,903,000. A new value must go in at its sorted
     * position to keep that order. The largest value, 2130904010, is below Integer.MAX_VALUE
     * (2147483647), so every literal fits an int with no long suffix.
     */
    public static int[] attrGroupSmallA = new int[]{2130903104, 2130903111, 2130903112, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903274, 2130903310, 2130903327, 2130903328, 2130903352, 2130903437, 2130903443, 2130903449, 2130903450, 2130903453, 2130903469, 2130903482, 2130903597, 2130903660, 2130903724, 2130903731, 2130903732, 2130903824, 2130903827, 2130903928, 2130903938};
    /**
     * This one-element array holds 16842931, which also opens attrGroupX0 and attrGroupT1. Each
     * array initializer creates a separate object, so changing an element here leaves those arrays
     * as they are.
     */
    public static int[] attrGroupSmallB = new int[]{16842931};
    public static int[] attrGroupSmallC = new int[]{16843071};
    /**
     * Zero-length array: a loop over it runs no iterations, and reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] attrGroupSmallD = new int[0];
    public static int[] attrGroupSmallE = new int[]{2130903104, 2130903111, 2130903232, 2130903437, 2130903827, 2130903938};
    public static int[] attrGroupSmallF = new int[]{2130903372, 2130903470};
    public static int[] attrGroupSmallG = new int[]{16842994, 2130903161, 2130903162, 2130903586, 2130903587, 2130903657, 2130903782, 2130903785};
    public static int[] attrGroupSmallH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrGroupSmallI = new int[]{16842960, 16843161};
    public static int[] attrGroupSmallJ = new int[]{16843161, 16843849, 16843850, 16843851};
    public static int[] attrGroupSmallK = new int[]{16842964, 16843919, 16844096, 2130903352, 2130903373, 2130903577, 2130903578, 2130903818};
    public static int[] attrGroupSmallT = new int[]{2130903812, 2130903813, 2130903815, 2130903816};
    public static int[] attrGroupSmallU = new int[]{2130903574, 2130903575};
    public static int[] attrGroupSmallX = new int[]{16843033, 2130903803, 2130903926, 2130903927};
    public static int[] attrGroupSmallY = new int[]{16843074, 2130903923, 2130903924, 2130903925};
    public static int[] attrGroupSmallZ = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] attrGroupA = new int[]{16842804, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903336, 2130903337, 2130903338, 2130903339, 2130903341, 2130903342, 2130903343, 2130903344, 2130903355, 2130903395, 2130903417, 2130903426, 2130903504, 2130903580, 2130903867, 2130903901};
    /**
     * By far the longest array here. Most of its values sit in consecutive runs, such as
     * 2130903042 to 2130903054 and 2130904000 to 2130904007, so a gap inside a run is easy to miss
     * when editing.
     */
    public static int[] attrGroupB = new int[]{16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903078, 2130903079, 2130903080, 2130903081, 2130903082, 2130903097, 2130903137, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903163, 2130903164, 2130903189, 2130903196, 2130903238, 2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903251, 2130903252, 2130903258, 2130903282, 2130903324, 2130903325, 2130903326, 2130903329, 2130903331, 2130903346, 2130903347, 2130903349, 2130903350, 2130903351, 2130903449, 2130903464, 2130903582, 2130903583, 2130903584, 2130903585, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903701, 2130903702, 2130903703, 2130903723, 2130903725, 2130903739, 2130903741, 2130903742, 2130903743, 2130903765, 2130903766, 2130903767, 2130903768, 2130903795, 2130903796, 2130903835, 2130903878, 2130903880, 2130903881, 2130903882, 2130903884, 2130903885, 2130903886, 2130903887, 2130903895, 2130903896, 2130903953, 2130903954, 2130903955, 2130903956, 2130903984, 2130903998, 2130903999, 2130904000, 2130904001, 2130904002, 2130904003, 2130904004, 2130904005, 2130904006, 2130904007};
    public static int[] attrGroupC = new int[]{2130903105, 2130903115, 2130903117, 2130903451, 2130903622, 2130903664, 2130903983};
    public static int[] attrGroupD = new int[]{2130903113, 2130903352, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903444, 2130903695, 2130903697, 2130903698};
    public static int[] attrGroupE = new int[]{2130903113, 2130903352, 2130903474, 2130903477, 2130903479, 2130903480, 2130903483, 2130903495, 2130903496, 2130903497, 2130903503, 2130903629};
    public static int[] attrGroupF = new int[]{16843840, 2130903113, 2130903124, 2130903125, 2130903126, 2130903127, 2130903128, 2130903130, 2130903131, 2130903132, 2130903431, 2130903771, 2130903774};
    public static int[] attrGroupS = new int[]{2130903083};
    public static int[] attrGroupT = new int[]{16843071, 16843072, 2130903167, 2130903168, 2130903169, 2130903171, 2130903172, 2130903173, 2130903275, 2130903276, 2130903277, 2130903278, 2130903279};
    public static int[] attrGroupV = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903192, 2130903193, 2130903194, 2130903195, 2130903197, 2130903198, 2130903199, 2130903201, 2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903207, 2130903212, 2130903213, 2130903214, 2130903216, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903364, 2130903442, 2130903454, 2130903458, 2130903754, 2130903771, 2130903774, 2130903779, 2130903897, 2130903906};
    public static int[] attrGroupK0 = new int[]{2130903191, 2130903208, 2130903209, 2130903210, 2130903769, 2130903786, 2130903787};
    public static int[] attrGroupS0 = new int[]{2130903235, 2130903236, 2130903280, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903380, 2130903625, 2130903760, 2130903762, 2130903819, 2130903928, 2130903929, 2130903952};
    public static int[] attrGroupT0 = new int[]{2130903512, 2130903513};
    public static int[] attrGroupU0 = new int[]{16843173, 16843551, 16844359, 2130903084, 2130903500};
    public static int[] attrGroupV0 = new int[]{16843015, 2130903159, 2130903165, 2130903166};
    public static int[] attrGroupW0 = new int[]{2130903499, 2130903817};
    public static int[] attrGroupX0 = new int[]{16842931, 2130903509, 2130903510, 2130903511, 2130903560, 2130903570, 2130903571};
    public static int[] attrGroupY0 = new int[]{2130903093, 2130903094, 2130903118, 2130903237, 2130903340, 2130903430, 2130903794, 2130903913};
    public static int[] attrGroupZ0 = new int[]{2130903352, 2130903381, 2130903442, 2130903779, 2130903783};
    public static int[] attrGroupA1 = new int[]{2130903122, 2130903123};
    public static int[] attrGroupD1 = new int[]{16842766, 2130903113, 2130903114, 2130903136, 2130903352, 2130903364, 2130903388, 2130903389, 2130903442, 2130903452, 2130903624, 2130903730, 2130903754, 2130903771, 2130903774, 2130903779, 2130903980};
    /**
     * Holds only 2130903122, the first of the two values in attrGroupA1. The two arrays are still
     * separate objects.
     */
    public static int[] attrGroupE1 = new int[]{2130903122};
    public static int[] attrGroupG1 = new int[]{2130903491, 2130903581};
    public static int[] attrGroupJ1 = new int[]{2130903418, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903424};
    public static int[] attrGroupK1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903416, 2130903425, 2130903426, 2130903427, 2130903978};
    public static int[] attrGroupL1 = new int[]{16843017, 16843264, 2130903428};
    public static int[] attrGroupP1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] attrGroupQ1 = new int[]{16843173, 16844052};
    /**
     * Its three values are the same as the last three of attrGroupD, in the same order.
     */
    public static int[] attrGroupR1 = new int[]{2130903695, 2130903697, 2130903698};
    public static int[] attrGroupS1 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903328, 2130903330, 2130903628, 2130903778};
    public static int[] attrGroupT1 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static int[] attrGroupU1 = new int[]{16843436, 16843437};
    public static int[] attrGroupV1 = new int[]{2130903106, 2130903107, 2130903108, 2130903109};
    public static int[] attrGroupW1 = new int[]{2130903599, 2130903600, 2130903601, 2130903602, 2130903603};
    public static int[] attrGroupX1 = new int[]{16843296};
    public static int[] attrGroupZ1 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903113, 2130903114, 2130903289, 2130903352, 2130903453, 2130903455, 2130903456, 2130903457, 2130903459, 2130903460, 2130903754, 2130903771, 2130903774, 2130903820, 2130903821};
    /**
     * attrGroupT1b is a separate field from attrGroupT1 and shares no value with it. The same
     * holds for attrGroupU1b, attrGroupO2b, attrGroupW2b and attrGroupZ2b against the fields named
     * without the b.
     */
    public static int[] attrGroupT1b = new int[]{2130903190, 2130903769, 2130903787};
    public static int[] attrGroupU1b = new int[]{16843277, 2130903314, 2130903315, 2130903316, 2130903317, 2130903740, 2130904008, 2130904009, 2130904010};
    public static int[] attrGroupD2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903475, 2130903484, 2130903485, 2130903492, 2130903493, 2130903497};
    public static int[] attrGroupO2 = new int[]{16843237, 2130903170, 2130903192, 2130903194, 2130903754, 2130903771, 2130903774, 2130903814, 2130903820, 2130903821};
    public static int[] attrGroupW2 = new int[]{2130903165, 2130903981};
    /**
     * Same two values, in the same order, as attrGroupW2, but a distinct object. So == between the
     * two is false while Arrays.equals is true, and an edit to one is not carried to the other.
     */
    public static int[] attrGroupZ2 = new int[]{2130903165, 2130903981};
    /**
     * This pair also appears side by side in attrGroupF, attrGroupV, attrGroupD1, attrGroupZ1,
     * attrGroupO2, attrGroupK3 and attrGroupU3. A value repeated across arrays is stored once per
     * array, so changing it means editing every literal that holds it.
     */
    public static int[] attrGroupC2 = new int[]{2130903771, 2130903774};
    public static int[] attrGroupF2 = new int[]{16844159, 2130903580};
    /**
     * Holds the two values of attrGroupF2 with 16842804 in front. The arrays are independent, so
     * they stay alike only as long as both are edited together.
     */
    public static int[] attrGroupI2 = new int[]{16842804, 16844159, 2130903580};
    public static int[] attrGroupM2 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Holds five of attrGroupM2's six values but not 16843232, and adds others around them. So
     * neither array contains the other.
     */
    public static int[] attrGroupN2 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903085, 2130903268, 2130903459, 2130903460, 2130903665, 2130903777, 2130903958};
    public static int[] attrGroupO2b = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903729, 2130903822};
    public static int[] attrGroupP2 = new int[]{16842964, 16842973, 16843039, 2130903352, 2130903436, 2130903474, 2130903476, 2130903478, 2130903479, 2130903480, 2130903481, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903494, 2130903497, 2130903629};
    public static int[] attrGroupQ2 = new int[]{16843126, 16843465, 2130903692};
    public static int[] attrGroupR2 = new int[]{2130903811};
    public static int[] attrGroupS2 = new int[]{2130903982};
    public static int[] attrGroupT2 = new int[]{2130903694, 2130903700};
    public static int[] attrGroupU2 = new int[]{16842948, 16842987, 16842993, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903508, 2130903753, 2130903793, 2130903804};
    public static int[] attrGroupV2 = new int[]{2130903471};
    public static int[] attrGroupW2b = new int[]{2130903129};
    public static int[] attrGroupY2 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903225, 2130903259, 2130903319, 2130903432, 2130903461, 2130903505, 2130903736, 2130903737, 2130903763, 2130903764, 2130903823, 2130903831, 2130903990};
    public static int[] attrGroupZ2b = new int[]{2130903284, 2130903285, 2130903286, 2130903287, 2130903288, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294};
    public static int[] attrGroupK3 = new int[]{2130903771, 2130903774, 2130903820, 2130903821};
    public static int[] attrGroupL3 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903434, 2130903435, 2130903501, 2130903502, 2130903914, 2130903915, 2130903916, 2130903920, 2130903921, 2130903922, 2130903963, 2130903964, 2130903965, 2130903966};
    public static int[] attrGroupM3 = new int[]{2130903790, 2130903791, 2130903792};
    public static int[] attrGroupN3 = new int[]{16843039, 2130903076, 2130903089, 2130903110, 2130903113, 2130903114, 2130903352, 2130903620};
    public static int[] attrGroupW3 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903724};
    /**
     * Same six values in the same order as attrGroupSmallH, but a distinct object: == between them
     * is false and Arrays.equals is true.
     */
    public static int[] attrGroupX3 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrGroupY3 = new int[]{16843161};
    public static int[] attrGroupZ3 = new int[]{16843044, 16843045, 16843074, 2130903781, 2130903797, 2130903833, 2130903834, 2130903836, 2130903917, 2130903918, 2130903919, 2130903962, 2130903967, 2130903968};
    public static int[] attrGroupA3 = new int[]{2130903981};
    public static int[] attrGroupC3 = new int[]{16842754, 16842994, 16843087};
    public static int[] attrGroupD3 = new int[]{2130903837, 2130903838, 2130903839, 2130903840, 2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 2130903847, 2130903848, 2130903849, 2130903850, 2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 2130903856, 2130903857, 2130903858, 2130903860, 2130903861, 2130903862};
    /**
     * Its last four values, from 2130903417 to 2130903901, all appear in attrGroupA as well. The
     * first twelve, near 16,842,000, appear in attrGroupA only as 16842804, which attrGroupE3 does
     * not contain.
     */
    public static int[] attrGroupE3 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903417, 2130903426, 2130903867, 2130903901};
    public static int[] attrGroupS3 = new int[]{2130903899};
    /**
     * The second longest array after attrGroupB. It ends with the 2130903771 and 2130903774 pair
     * and then three short consecutive runs.
     */
    public static int[] attrGroupU3 = new int[]{16842766, 16842906, 16843088, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903300, 2130903356, 2130903357, 2130903358, 2130903359, 2130903360, 2130903361, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903438, 2130903439, 2130903440, 2130903441, 2130903445, 2130903446, 2130903447, 2130903448, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903717, 2130903718, 2130903719, 2130903726, 2130903727, 2130903728, 2130903771, 2130903774, 2130903806, 2130903807, 2130903808, 2130903809, 2130903810, 2130903828, 2130903829, 2130903830};
    public static int[] attrGroupD5 = new int[]{16842804, 2130903362, 2130903363};
    /**
     * Shares several values with attrGroupSmallA, including the run 2130903269 to 2130903274 and
     * the values 2130903597, 2130903724, 2130903824 and 2130903928.
     */
    public static int[] attrGroupH5 = new int[]{16842927, 16843072, 2130903160, 2130903233, 2130903234, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903274, 2130903597, 2130903598, 2130903621, 2130903629, 2130903658, 2130903659, 2130903724, 2130903824, 2130903825, 2130903826, 2130903928, 2130903930, 2130903931, 2130903932, 2130903933, 2130903934, 2130903935, 2130903936, 2130903937};
    public static int[] attrGroupI5 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903113};
    public static int[] attrGroupJ5 = new int[]{16842752, 16842970, 2130903696, 2130903699, 2130903911};
    public static int[] attrGroupK5 = new int[]{16842964, 2130903113, 2130903114};
    public static int[] attrGroupL5 = new int[]{16842948};
    /**
     * No static block or method touches any field, so each field keeps exactly its initializer
     * value until code outside this class assigns it.
     */
    public static int[] attrGroupM5 = new int[]{16842960, 16842994, 16842995};
}
