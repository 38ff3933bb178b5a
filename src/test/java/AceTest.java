/*
 * Tests the native Ace reader against the sample assembly, so the library is loaded once before
 * any test. sample() lazily builds one Ace, reads every contig batch and caches it for the tests
 * that share it. Each Get call is preceded in its test by the matching Compute call on contig 0,
 * because the shared instance may hold arrays from another contig or test. The remaining tests
 * build their own Ace and check each batch, quality loading and failure case.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The native Ace on the sample, loaded through NativeLoader and read batch by batch as
 * TemplateViewer does.
 */
public class AceTest {
  /**
   * Path relative to the project root, so tests must run from there; TemplateViewerTest reuses it.
   */
  static final String SAMPLE = "src/test/resources/sample.ace";
  /**
   * Cached by sample(); null until the first test that needs it.
   */
  static Ace ace;

  @BeforeClass
  public static void loadLibrary() {
    new NativeLoader().LoadLibrary("AceSketch");
  }

  static Ace sample() {
    // The null check makes loading happen once, so later callers get the same object with whatever
    // Compute results earlier tests left in it.
    if (ace == null) {
      ace = new Ace();
      ace.Open(SAMPLE);
      // Loops until a batch returns 0, which here means every contig has been read.
      while (ace.ReadContigBatch() > 0) {
      }
      ace.Close();
    }
    return ace;
  }

  @Test
  public void loadsTheSampleContigByContig() {
    Ace a = new Ace();
    // -1 means no contig has been read yet.
    assertEquals(-1, a.ContigNum());
    // Open returns 12 here, which equals the two contigs' read counts, 10 plus 2.
    assertEquals(12, a.Open(SAMPLE));
    // Each batch reads one contig and returns its read count, and ContigNum then gives that
    // contig's index.
    assertEquals(10, a.ReadContigBatch());
    assertEquals(0, a.ContigNum());
    assertEquals(2, a.ReadContigBatch());
    assertEquals(1, a.ContigNum());
    // At the end the batch returns 0 and ContigNum keeps the last index, 1.
    assertEquals(0, a.ReadContigBatch());
    assertEquals(1, a.ContigNum());
    a.Close();
    // After Close the loaded contigs are kept: size is still 2 and reading simply returns 0.
    assertEquals(0, a.ReadContigBatch());
    assertEquals(2, a.size());
    assertEquals("Contig1", a.GetContigName(0));
    assertEquals("Contig2", a.GetContigName(1));
    assertEquals(1560, a.GetContigSize(0));
    assertEquals(120, a.GetContigSize(1));
    assertEquals(10, a.GetNumReads(0));
    assertEquals(2, a.GetNumReads(1));
  }

  @Test
  public void alignsReadsOnTheConsensus() {
    Ace a = sample();
    // t1.f starts 600 bases left of its contig and ends at position 59; a pad at 30
    assertEquals("GCTAAAGACA", a.GetAlignedCharacters(0, 0, 0, 10));
    assertEquals("CA*G", a.GetAlignedCharacters(0, 0, 28, 4));
    // Position 58 and 59 hold the last two bases of read 0; the positions after its end come back
    // as spaces.
    assertEquals("TC  ", a.GetAlignedCharacters(0, 0, 58, 4));
    // Read 1 starts at 500, so 499 is blank.
    assertEquals(' ', a.GetAlignedCharacter(0, 1, 499));
    assertEquals('T', a.GetAlignedCharacter(0, 1, 500));
    // tA2.r is a C read written in lower case
    assertEquals('c', a.GetAlignedCharacter(0, 8, 1499));
    assertEquals(' ', a.GetAlignedCharacter(0, 8, 1500));
  }

  @Test
  public void countsReadsAndGoodPairs() {
    Ace a = sample();
    // Each Compute call fills the per-position array that its Get reads.
    a.ComputeCoverage(0);
    a.ComputeTemplateCoverage(0);
    a.ComputeTemplateSpan(0);
    // 200: no read, but template t1 (t1.f and t1.r, 2,000 bases) spans it
    assertEquals(0, a.GetCoverage(200));
    assertEquals(1, a.GetTemplateCoverage(200));
    assertEquals(2, a.GetTemplateSpan(200));
    // tA1.f reaches 500..579, its QA align clip 510..569
    assertEquals(0, a.GetCoverage(505));
    assertEquals(1, a.GetCoverage(520));
    // 1230: t1 and tmplA (tA1.f and tA2.r by TEMPLATE:, 1,000 bases), mean 1.5 kb rounds up;
    // the bad pair cu is not counted
    assertEquals(1, a.GetCoverage(1230));
    assertEquals(2, a.GetTemplateCoverage(1230));
    assertEquals(2, a.GetTemplateSpan(1230));
    assertEquals(1, a.GetTemplateCoverage(1450));
    assertEquals(1, a.GetTemplateSpan(1450));
    // 1520: only single.f, a template of one read
    assertEquals(1, a.GetCoverage(1520));
    assertEquals(0, a.GetTemplateCoverage(1520));
    assertEquals(0, a.GetTemplateSpan(1520));
  }

  @Test
  public void findsBadPairsAndTheirDirections() {
    Ace a = sample();
    a.ComputeBadTemplateCoverage(0);
    a.ComputeBadTemplateEndPoints(0);
    // Two bad pairs on contig 0: cu and sd.
    assertEquals(2, a.GetNumBadTemplates());
    // cu comes first in AF order (cu.f); its C read cu.r (900..959) starts first
    assertEquals(959, a.GetRStart1(0));
    assertEquals(900, a.GetREnd1(0));
    assertEquals(1200, a.GetRStart2(0));
    assertEquals(1259, a.GetREnd2(0));
    // sd: both reads U
    assertEquals(700, a.GetRStart1(1));
    assertEquals(759, a.GetREnd1(1));
    assertEquals(960, a.GetRStart2(1));
    assertEquals(1019, a.GetREnd2(1));
    // sd spans 700..1019, cu 900..1259
    assertEquals(1, a.GetBadTemplateCoverage(800));
    assertEquals(2, a.GetBadTemplateCoverage(930));
    assertEquals(1, a.GetBadTemplateCoverage(1100));
    assertEquals(0, a.GetBadTemplateCoverage(1300));
    // Contig 1 has no bad pairs, and recomputing clears the end points, so index 0 now answers 0.
    a.ComputeBadTemplateEndPoints(1);
    assertEquals(0, a.GetNumBadTemplates());
    assertEquals(0, a.GetRStart1(0));
  }

  @Test
  public void splitsCoverageIntoWgsAndBacReads() {
    Ace a = sample();
    a.ComputeWGSBACCoverage(0);
    // tA1.f aligned 510..569 (WGS), bac1.f 560..659 (BAC)
    assertEquals(1, a.GetWGSCoverage(520));
    assertEquals(0, a.GetBACCoverage(520));
    assertEquals(1, a.GetWGSCoverage(565));
    assertEquals(1, a.GetBACCoverage(565));
    assertEquals(0, a.GetWGSCoverage(600));
    assertEquals(1, a.GetBACCoverage(600));
  }

  @Test
  public void takesConsensusQualityOverPads() {
    Ace a = sample();
    a.ComputeQuality(0);
    assertEquals(53, a.GetQuality(28));
    assertEquals(60, a.GetQuality(29));
    // a pad at 30 takes the quality of the base before it
    assertEquals(60, a.GetQuality(30));
    assertEquals(16, a.GetQuality(31));
  }

  @Test
  public void countsHighQualityDiscrepancies() {
    // Uses a fresh Ace, so the qualities loaded here stay out of the cached instance.
    Ace a = new Ace();
    a.Open(SAMPLE);
    while (a.ReadContigBatch() > 0) {
    }
    // A quality file that cannot be opened returns -1.
    assertEquals(-1, a.GetReadQuality("src/test/resources/missing.qual"));
    // ghost.f is not in the assembly
    assertEquals(3, a.GetReadQuality("src/test/resources/sample.qual"));
    a.ComputeHQDescrepency(0);
    // tA1.f (U): quality 20 at its mismatch at 550; quality 30 at 505, outside its align clip
    assertEquals(1, a.GetHQDescrepency(550));
    assertEquals(0, a.GetHQDescrepency(505));
    // t1.r (C, a pad at 1360): its mismatch at 1350 is base 10 of 59, with quality q[59-1-10]
    assertEquals(1, a.GetHQDescrepency(1350));
    // tA2.r (C, lower case): quality 15 at its mismatch at 1450, 40 where it matches
    assertEquals(0, a.GetHQDescrepency(1450));
    assertEquals(0, a.GetHQDescrepency(1460));
  }

  @Test
  public void answersNothingOutOfRange() {
    Ace a = sample();
    // Out-of-range contig, read or position indexes give an empty string, 0 or a space instead of
    // throwing.
    assertEquals("", a.GetContigName(2));
    assertEquals(0, a.GetContigSize(-1));
    assertEquals(0, a.GetNumReads(2));
    assertEquals(' ', a.GetAlignedCharacter(0, 10, 100));
    assertEquals(' ', a.GetAlignedCharacter(2, 0, 0));
    assertEquals(' ', a.GetAlignedCharacter(0, 0, -1));
    assertEquals("", a.GetAlignedCharacters(0, 0, -1, 3));
    assertEquals("", a.GetAlignedCharacters(1, 2, 0, 3));
    a.ComputeCoverage(0);
    // Contig 5 does not exist; the call must not throw and must leave contig 0's coverage, still
    // read at 1559 below, unchanged.
    a.ComputeCoverage(5);
    // 1560 is Contig1's length, one past its last position.
    assertEquals(0, a.GetCoverage(1560));
    assertEquals(1, a.GetCoverage(1559));
  }

  @Test
  public void aMissingFileLoadsNoContig() {
    Ace a = new Ace();
    // A missing file returns -1 and leaves the object empty, with no contig read.
    assertEquals(-1, a.Open("src/test/resources/missing.ace"));
    assertEquals(0, a.ReadContigBatch());
    assertEquals(0, a.size());
    assertEquals(-1, a.ContigNum());
  }
}
