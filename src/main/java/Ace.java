/**
 * Wraps one native Ace object through its address in swigCPtr and forwards every public call to
 * the matching static CBTJNI method, passing that address first. The public constructor allocates
 * the native object and owns it, while the protected one wraps an existing address with ownership
 * chosen by the caller. delete frees the native object only when it is owned and then zeroes the
 * address; finalize sends garbage collection through the same path. Each Compute method takes a
 * contig index, but its Get counterpart takes only a position, so the panels in this program call
 * the Compute method for a contig before they read positions.
 */
public class Ace {
  /**
   * Address of the native object; it is 0 once delete has run.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object; the public constructor sets it to true.
   */
  protected boolean swigCMemOwn;

  protected Ace(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets the collector release an owned native object that was never deleted explicitly; after an
   * explicit delete the pointer is 0, so this call does nothing.
   */
  protected void finalize() {
    delete();
  }

  public void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      CBTJNI.delete_Ace(swigCPtr);
      // Clearing ownership here, together with zeroing the pointer, makes later delete calls skip
      // the free, including the one from finalize.
      swigCMemOwn = false;
    }
    // Zeroed even for a wrapper that does not own the object, so it stops referring to an object
    // it did not allocate.
    swigCPtr = 0;
  }

  /**
   * Static so it can read the pointer of any instance; a null obj throws NullPointerException.
   */
  protected static long getCPtr(Ace obj) {
    return obj.swigCPtr;
  }

  public int size() {
    return CBTJNI.Ace_size(swigCPtr);
  }

  public int ContigNum() {
    return CBTJNI.Ace_ContigNum(swigCPtr);
  }

  public int Open(String fileName) {
    return CBTJNI.Ace_Open(swigCPtr, fileName);
  }

  public int ReadContigBatch() {
    return CBTJNI.Ace_ReadContigBatch(swigCPtr);
  }

  public void Close() {
    CBTJNI.Ace_Close(swigCPtr);
  }

  public int GetReadQuality(String fileName) {
    return CBTJNI.Ace_GetReadQuality(swigCPtr, fileName);
  }

   public int GetNumReads(int contigIndex) {
    return CBTJNI.Ace_GetNumReads(swigCPtr, contigIndex);
  }

  public int GetContigSize(int position) {
    return CBTJNI.Ace_GetContigSize(swigCPtr, position);
  }

   public char GetAlignedCharacter(int contigNum, int readNum, int contigPosition) {
    return CBTJNI.Ace_GetAlignedCharacter(swigCPtr, contigNum, readNum, contigPosition);
  }

  public String GetAlignedCharacters(int contigNum, int readNum, int contigPosition, int length) {
    return CBTJNI.Ace_GetAlignedCharacters(swigCPtr, contigNum, readNum, contigPosition, length);
  }

  public void ComputeTemplateCoverage(int contigIndex) {
    CBTJNI.Ace_ComputeTemplateCoverage(swigCPtr, contigIndex);
  }

  public int GetTemplateCoverage(int contigPosition) {
    return CBTJNI.Ace_GetTemplateCoverage(swigCPtr, contigPosition);
  }
  public void ComputeBadTemplateCoverage(int contigIndex) {
    CBTJNI.Ace_ComputeBadTemplateCoverage(swigCPtr, contigIndex);
  }
  public int GetBadTemplateCoverage(int contigPosition) {
    return CBTJNI.Ace_GetBadTemplateCoverage(swigCPtr, contigPosition);
  }

  public void ComputeTemplateSpan(int contigIndex) {
    CBTJNI.Ace_ComputeTemplateSpan(swigCPtr, contigIndex);
  }

  public int GetTemplateSpan(int contigPosition) {
    return CBTJNI.Ace_GetTemplateSpan(swigCPtr, contigPosition);
  }

  public void ComputeCoverage(int contigIndex) {
    CBTJNI.Ace_ComputeCoverage(swigCPtr, contigIndex);
  }

  public int GetCoverage(int contigPosition) {
    return CBTJNI.Ace_GetCoverage(swigCPtr, contigPosition);
  }

  public void ComputeQuality(int contigIndex) {
    CBTJNI.Ace_ComputeQuality(swigCPtr, contigIndex);
  }

  public int GetQuality(int contigPosition) {
    return CBTJNI.Ace_GetQuality(swigCPtr, contigPosition);
  }

  public void ComputeHQDescrepency(int contigIndex) {
    CBTJNI.Ace_ComputeHQDescrepency(swigCPtr, contigIndex);
  }

  public int GetHQDescrepency(int contigPosition) {
    return CBTJNI.Ace_GetHQDescrepency(swigCPtr, contigPosition);
  }

  public void ComputeBadTemplateEndPoints(int contigIndex) {
    CBTJNI.Ace_ComputeBadTemplateEndPoints(swigCPtr, contigIndex);
  }

  public int GetNumBadTemplates() {
    return CBTJNI.Ace_GetNumBadTemplates(swigCPtr);
  }

  public int GetRStart1(int index) {
    return CBTJNI.Ace_GetRStart1(swigCPtr, index);
  }

  public int GetRStart2(int index) {
    return CBTJNI.Ace_GetRStart2(swigCPtr, index);
  }

  public int GetREnd1(int index) {
    return CBTJNI.Ace_GetREnd1(swigCPtr, index);
  }

  public int GetREnd2(int index) {
    return CBTJNI.Ace_GetREnd2(swigCPtr, index);
  }

  public void ComputeWGSBACCoverage(int contigIndex) {
    CBTJNI.Ace_ComputeWGSBACCoverage(swigCPtr, contigIndex);
  }

  public int GetBACCoverage(int contigPosition) {
    return CBTJNI.Ace_GetBACCoverage(swigCPtr, contigPosition);
  }

  public int GetWGSCoverage(int contigPosition) {
    return CBTJNI.Ace_GetWGSCoverage(swigCPtr, contigPosition);
  }

  public String GetContigName(int contigIndex) {
    return CBTJNI.Ace_GetContigName(swigCPtr, contigIndex);
  }

  /**
   * Allocates a new native object and takes ownership of it, so delete or finalize will free it.
   */
  public Ace() {
    this(CBTJNI.new_Ace(), true);
  }

}
