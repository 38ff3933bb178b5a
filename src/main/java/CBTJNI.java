/**
 * Declares the native entry points behind Ace. Each one takes the native object's address first,
 * then the Ace method's own arguments in the same order. They link only after the native library
 * has been loaded, for example through NativeLoader.
 */
class CBTJNI {
    public final static native int Ace_size(long jarg1);
    public final static native int Ace_ContigNum(long jarg1);
    public final static native int Ace_Open(long jarg1, String jarg2);
    public final static native int Ace_ReadContigBatch(long jarg1);
    public final static native void Ace_Close(long jarg1);
    public final static native int Ace_GetReadQuality(long jarg1, String jarg2);
    public final static native int Ace_GetNumReads(long jarg1, int jarg2);
    public final static native int Ace_GetContigSize(long jarg1, int jarg2);
    /**
     * Returns a single Java char; the next method returns a String covering a run of positions.
     */
    public final static native char Ace_GetAlignedCharacter(long jarg1, int jarg2, int jarg3, int jarg4);
    public final static native String Ace_GetAlignedCharacters(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
    public final static native void Ace_ComputeTemplateCoverage(long jarg1, int jarg2);
    public final static native int Ace_GetTemplateCoverage(long jarg1, int jarg2);
    public final static native void Ace_ComputeBadTemplateCoverage(long jarg1, int jarg2);
    public final static native int Ace_GetBadTemplateCoverage(long jarg1, int jarg2);
    public final static native void Ace_ComputeTemplateSpan(long jarg1, int jarg2);
    public final static native int Ace_GetTemplateSpan(long jarg1, int jarg2);
    public final static native void Ace_ComputeCoverage(long jarg1, int jarg2);
    public final static native int Ace_GetCoverage(long jarg1, int jarg2);
    public final static native void Ace_ComputeQuality(long jarg1, int jarg2);
    public final static native int Ace_GetQuality(long jarg1, int jarg2);
    public final static native void Ace_ComputeHQDescrepency(long jarg1, int jarg2);
    public final static native int Ace_GetHQDescrepency(long jarg1, int jarg2);
    public final static native void Ace_ComputeBadTemplateEndPoints(long jarg1, int jarg2);
    /**
     * The bad-pair panel reads this count after ComputeBadTemplateEndPoints and uses it both as
     * its loop bound and to set the plot height.
     */
    public final static native int Ace_GetNumBadTemplates(long jarg1);
    /**
     * The plot panel reads these four getters for indices 0 through GetNumBadTemplates() minus
     * one.
     */
    public final static native int Ace_GetRStart1(long jarg1, int jarg2);
    public final static native int Ace_GetRStart2(long jarg1, int jarg2);
    public final static native int Ace_GetREnd1(long jarg1, int jarg2);
    public final static native int Ace_GetREnd2(long jarg1, int jarg2);
    public final static native void Ace_ComputeWGSBACCoverage(long jarg1, int jarg2);
    public final static native int Ace_GetBACCoverage(long jarg1, int jarg2);
    public final static native int Ace_GetWGSCoverage(long jarg1, int jarg2);
    public final static native String Ace_GetContigName(long jarg1, int jarg2);
    /**
     * Returns the address that Ace's public constructor stores as its pointer.
     */
    public final static native long new_Ace();
    /**
     * Called only from Ace.delete, and only while that wrapper owns a nonzero address.
     */
    public final static native void delete_Ace(long jarg1);
}
