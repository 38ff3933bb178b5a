#ifndef ACE_H
#define ACE_H

#include <fstream>
#include <map>
#include <string>
#include <vector>

/*
 * An ACE assembly, read contig by contig. Contigs are numbered 0.. in file order, the reads of a
 * contig 0.. in the order of its AF lines, and a contig position is 0-based over the padded
 * consensus. A contig, read or position out of range answers 0, a space or "".
 */
class Ace {
public:
  Ace();
  int size();
  int ContigNum();
  int Open(const std::string& fileName);
  int ReadContigBatch();
  void Close();
  int GetNumReads(int contigIndex);
  int GetContigSize(int contigIndex);
  char GetAlignedCharacter(int contigNum, int readNum, int contigPosition);
  std::string GetAlignedCharacters(int contigNum, int readNum, int contigPosition, int length);
  std::string GetContigName(int contigIndex);
  void ComputeCoverage(int contigIndex);
  int GetCoverage(int contigPosition);
  void ComputeTemplateCoverage(int contigIndex);
  int GetTemplateCoverage(int contigPosition);
  void ComputeTemplateSpan(int contigIndex);
  int GetTemplateSpan(int contigPosition);
  void ComputeBadTemplateCoverage(int contigIndex);
  int GetBadTemplateCoverage(int contigPosition);
  void ComputeBadTemplateEndPoints(int contigIndex);
  int GetNumBadTemplates();
  int GetRStart1(int index);
  int GetRStart2(int index);
  int GetREnd1(int index);
  int GetREnd2(int index);
  void ComputeWGSBACCoverage(int contigIndex);
  int GetBACCoverage(int contigPosition);
  int GetWGSCoverage(int contigPosition);
  int GetReadQuality(const std::string& fileName);
  void ComputeQuality(int contigIndex);
  int GetQuality(int contigPosition);
  void ComputeHQDescrepency(int contigIndex);
  int GetHQDescrepency(int contigPosition);

private:
  struct Read {
    std::string name;
    bool complemented;        // C in its AF line
    int start;                // contig position of its first base
    std::string bases;        // padded, as aligned
    int alignStart;           // QA align clip, 1-based in the read
    int alignEnd;
    std::string templateName;
    std::vector<int> qualities;  // from the read-quality file, in the read's original orientation
  };
  struct Contig {
    std::string name;
    std::string consensus;    // padded
    std::vector<int> baseQualities;  // BQ: one per unpadded base
    std::vector<Read> reads;
  };
  // The two reads of a template that has exactly two in its contig.
  struct Pair {
    int read1;                // the read that starts first, the earlier AF line on a tie
    int read2;
    bool good;                // one U and one C read, the U read starting at or before the C read
    int start;                // contig positions of the extent over both reads
    int end;
  };
  // A bad pair's reads as arrows: a U read starts at its first base, a C read at its last.
  struct EndPoints {
    int start1;
    int end1;
    int start2;
    int end2;
  };

  std::ifstream file;
  std::string nextLine;       // a CO line read ahead of its batch
  std::vector<Contig> contigs;
  // per contig position, for the contig last passed to the matching Compute call
  std::vector<int> coverage;
  std::vector<int> templateCoverage;
  std::vector<int> templateSpan;
  std::vector<int> badTemplateCoverage;
  std::vector<EndPoints> badEndPoints;
  std::vector<int> wgsCoverage;
  std::vector<int> bacCoverage;
  std::vector<int> quality;
  std::vector<int> hqDiscrepancy;

  bool NextLine(std::string& line);
  std::string ReadBlock(const std::string& separator);
  bool ValidContig(int contigIndex);
  bool ValidRead(int contigIndex, int readIndex);
  std::vector<Pair> FindPairs(const Contig& contig);
  void CountPairs(int contigIndex, bool good, std::vector<int>& counts);
  void ReadEnds(const Read& read, int& start, int& end);
  void AlignedPart(const Read& read, int& first, int& last);
  void AddAligned(std::vector<int>& values, const Read& read);
  void AddOver(std::vector<int>& values, int first, int last, int amount);
  int ValueAt(const std::vector<int>& values, int contigPosition);
};

#endif
