#include "Ace.h"

#include <algorithm>
#include <cctype>
#include <sstream>
#include <strings.h>

Ace::Ace() {
}

int Ace::size() {
  return contigs.size();
}

int Ace::ContigNum() {
  return (int)contigs.size() - 1;
}

/*
 * Opens an ACE file and reads up to its AS line. Returns the AS read total, or -1 when the file
 * cannot be opened or has no AS line. Contigs loaded from an earlier file are dropped.
 */
int Ace::Open(const std::string& fileName) {
  Close();
  contigs.clear();
  file.open(fileName.c_str());
  std::string line;
  while (NextLine(line)) {
    if (line.compare(0, 3, "AS ") == 0) {
      int numContigs = 0;
      int numReads = 0;
      std::istringstream(line.substr(3)) >> numContigs >> numReads;
      return numReads;
    }
  }
  Close();
  return -1;
}

/*
 * Reads the next whole contig, up to the next CO line or the end of the file, and returns its
 * number of reads; 0 at the end of the file or with no file open.
 */
int Ace::ReadContigBatch() {
  if (!file.is_open()) return 0;
  std::string line = nextLine;
  nextLine = "";
  while (line.compare(0, 3, "CO ") != 0) {
    if (!NextLine(line)) return 0;
  }
  Contig contig;
  std::istringstream(line.substr(3)) >> contig.name;
  contig.consensus = ReadBlock("");
  std::map<std::string, int> readIndex;
  int current = -1;  // the read of the last RD line
  while (NextLine(line)) {
    if (line.compare(0, 3, "CO ") == 0) {
      nextLine = line;
      break;
    }
    std::istringstream fields(line);
    std::string key;
    fields >> key;
    if (key == "BQ") {
      std::istringstream values(ReadBlock(" "));
      int quality;
      while (values >> quality) contig.baseQualities.push_back(quality);
    } else if (key == "AF") {
      Read read;
      std::string direction;
      int start = 0;
      fields >> read.name >> direction >> start;
      read.complemented = direction == "C";
      read.start = start - 1;
      read.alignStart = 0;
      read.alignEnd = 0;
      read.templateName = read.name.substr(0, read.name.find('.'));
      readIndex[read.name] = contig.reads.size();
      contig.reads.push_back(read);
    } else if (key == "RD") {
      std::string name;
      fields >> name;
      std::string bases = ReadBlock("");
      current = readIndex.count(name) ? readIndex[name] : -1;
      if (current >= 0) contig.reads[current].bases = bases;
    } else if (key == "QA" && current >= 0) {
      int qualStart, qualEnd;
      fields >> qualStart >> qualEnd >> contig.reads[current].alignStart >> contig.reads[current].alignEnd;
    } else if (key == "DS" && current >= 0) {
      std::string word;
      while (fields >> word) {
        if (word == "TEMPLATE:") fields >> contig.reads[current].templateName;
      }
    } else if (!line.empty() && line[line.size() - 1] == '{') {
      // CT{, RT{, WA{ and other tag blocks end at a line "}"
      while (NextLine(line) && line != "}") {
      }
    }
  }
  contigs.push_back(contig);
  return contig.reads.size();
}

void Ace::Close() {
  if (file.is_open()) file.close();
  file.clear();
  nextLine = "";
}

int Ace::GetNumReads(int contigIndex) {
  return ValidContig(contigIndex) ? contigs[contigIndex].reads.size() : 0;
}

int Ace::GetContigSize(int contigIndex) {
  return ValidContig(contigIndex) ? contigs[contigIndex].consensus.size() : 0;
}

/*
 * Read readNum's character at a contig position, as in its RD sequence; a space where the read
 * does not reach.
 */
char Ace::GetAlignedCharacter(int contigNum, int readNum, int contigPosition) {
  if (!ValidRead(contigNum, readNum) || contigPosition < 0 || contigPosition >= GetContigSize(contigNum)) return ' ';
  const Read& read = contigs[contigNum].reads[readNum];
  int offset = contigPosition - read.start;
  if (offset < 0 || offset >= (int)read.bases.size()) return ' ';
  return read.bases[offset];
}

std::string Ace::GetAlignedCharacters(int contigNum, int readNum, int contigPosition, int length) {
  std::string characters;
  if (!ValidRead(contigNum, readNum) || contigPosition < 0 || contigPosition >= GetContigSize(contigNum)) return characters;
  for (int i = 0; i < length; i++) {
    characters += GetAlignedCharacter(contigNum, readNum, contigPosition + i);
  }
  return characters;
}

std::string Ace::GetContigName(int contigIndex) {
  return ValidContig(contigIndex) ? contigs[contigIndex].name : "";
}

// The next line of the file without its line end; false at the end of the file.
bool Ace::NextLine(std::string& line) {
  if (!std::getline(file, line)) return false;
  size_t end = line.find_last_not_of(" \t\r");
  line.erase(end == std::string::npos ? 0 : end + 1);
  return true;
}

// The lines up to a blank line or the end of the file, each followed by separator.
std::string Ace::ReadBlock(const std::string& separator) {
  std::string block;
  std::string line;
  while (NextLine(line) && !line.empty()) {
    block += line + separator;
  }
  return block;
}

bool Ace::ValidContig(int contigIndex) {
  return contigIndex >= 0 && contigIndex < (int)contigs.size();
}

bool Ace::ValidRead(int contigIndex, int readIndex) {
  return ValidContig(contigIndex) && readIndex >= 0 && readIndex < (int)contigs[contigIndex].reads.size();
}

// Reads whose aligned part covers each position.
void Ace::ComputeCoverage(int contigIndex) {
  if (!ValidContig(contigIndex)) return;
  const Contig& contig = contigs[contigIndex];
  coverage.assign(contig.consensus.size(), 0);
  for (size_t r = 0; r < contig.reads.size(); r++) {
    AddAligned(coverage, contig.reads[r]);
  }
}

int Ace::GetCoverage(int contigPosition) {
  return ValueAt(coverage, contigPosition);
}

// Good pairs whose extent covers each position.
void Ace::ComputeTemplateCoverage(int contigIndex) {
  CountPairs(contigIndex, true, templateCoverage);
}

int Ace::GetTemplateCoverage(int contigPosition) {
  return ValueAt(templateCoverage, contigPosition);
}

// The mean length in kilobases, rounded half up, of the good pairs covering each position.
void Ace::ComputeTemplateSpan(int contigIndex) {
  if (!ValidContig(contigIndex)) return;
  std::vector<Pair> pairs = FindPairs(contigs[contigIndex]);
  int size = contigs[contigIndex].consensus.size();
  std::vector<int> count(size, 0);
  std::vector<int> total(size, 0);
  for (size_t i = 0; i < pairs.size(); i++) {
    if (!pairs[i].good) continue;
    AddOver(count, pairs[i].start, pairs[i].end, 1);
    AddOver(total, pairs[i].start, pairs[i].end, pairs[i].end - pairs[i].start + 1);
  }
  templateSpan.assign(size, 0);
  for (int p = 0; p < size; p++) {
    if (count[p] > 0) templateSpan[p] = (total[p] + 500 * count[p]) / (1000 * count[p]);
  }
}

int Ace::GetTemplateSpan(int contigPosition) {
  return ValueAt(templateSpan, contigPosition);
}

// Bad pairs whose extent covers each position.
void Ace::ComputeBadTemplateCoverage(int contigIndex) {
  CountPairs(contigIndex, false, badTemplateCoverage);
}

int Ace::GetBadTemplateCoverage(int contigPosition) {
  return ValueAt(badTemplateCoverage, contigPosition);
}

// The contig's bad pairs, read by GetNumBadTemplates and GetRStart1/2 and GetREnd1/2.
void Ace::ComputeBadTemplateEndPoints(int contigIndex) {
  if (!ValidContig(contigIndex)) return;
  const Contig& contig = contigs[contigIndex];
  std::vector<Pair> pairs = FindPairs(contig);
  badEndPoints.clear();
  for (size_t i = 0; i < pairs.size(); i++) {
    if (pairs[i].good) continue;
    EndPoints points;
    ReadEnds(contig.reads[pairs[i].read1], points.start1, points.end1);
    ReadEnds(contig.reads[pairs[i].read2], points.start2, points.end2);
    badEndPoints.push_back(points);
  }
}

int Ace::GetNumBadTemplates() {
  return badEndPoints.size();
}

int Ace::GetRStart1(int index) {
  return index >= 0 && index < (int)badEndPoints.size() ? badEndPoints[index].start1 : 0;
}

int Ace::GetRStart2(int index) {
  return index >= 0 && index < (int)badEndPoints.size() ? badEndPoints[index].start2 : 0;
}

int Ace::GetREnd1(int index) {
  return index >= 0 && index < (int)badEndPoints.size() ? badEndPoints[index].end1 : 0;
}

int Ace::GetREnd2(int index) {
  return index >= 0 && index < (int)badEndPoints.size() ? badEndPoints[index].end2 : 0;
}

// Reads whose aligned part covers each position: BAC reads (named BAC..., in any case) and the
// other, WGS, reads.
void Ace::ComputeWGSBACCoverage(int contigIndex) {
  if (!ValidContig(contigIndex)) return;
  const Contig& contig = contigs[contigIndex];
  wgsCoverage.assign(contig.consensus.size(), 0);
  bacCoverage.assign(contig.consensus.size(), 0);
  for (size_t r = 0; r < contig.reads.size(); r++) {
    const Read& read = contig.reads[r];
    AddAligned(strncasecmp(read.name.c_str(), "BAC", 3) == 0 ? bacCoverage : wgsCoverage, read);
  }
}

int Ace::GetBACCoverage(int contigPosition) {
  return ValueAt(bacCoverage, contigPosition);
}

int Ace::GetWGSCoverage(int contigPosition) {
  return ValueAt(wgsCoverage, contigPosition);
}

/*
 * Reads a FASTA-style quality file (">name", then one quality per unpadded base of the read in its
 * original orientation) and keeps the qualities of loaded reads. Returns how many records name a
 * loaded read, or -1 when the file cannot be opened.
 */
int Ace::GetReadQuality(const std::string& fileName) {
  std::ifstream in(fileName.c_str());
  if (!in) return -1;
  std::map<std::string, Read*> loaded;
  for (size_t c = 0; c < contigs.size(); c++) {
    for (size_t r = 0; r < contigs[c].reads.size(); r++) {
      loaded[contigs[c].reads[r].name] = &contigs[c].reads[r];
    }
  }
  int records = 0;
  Read* read = 0;
  std::string line;
  while (std::getline(in, line)) {
    if (!line.empty() && line[0] == '>') {
      std::string name;
      std::istringstream(line.substr(1)) >> name;
      read = loaded.count(name) ? loaded[name] : 0;
      if (read) {
        read->qualities.clear();
        records++;
      }
    } else if (read) {
      std::istringstream values(line);
      int value;
      while (values >> value) read->qualities.push_back(value);
    }
  }
  return records;
}

// The BQ value of the unpadded base at each position; at a pad, that of the base before it.
void Ace::ComputeQuality(int contigIndex) {
  if (!ValidContig(contigIndex)) return;
  const Contig& contig = contigs[contigIndex];
  quality.assign(contig.consensus.size(), 0);
  int base = -1;  // unpadded index of the last base so far
  for (size_t p = 0; p < contig.consensus.size(); p++) {
    if (contig.consensus[p] != '*') base++;
    if (base >= 0 && base < (int)contig.baseQualities.size()) quality[p] = contig.baseQualities[base];
  }
}

int Ace::GetQuality(int contigPosition) {
  return ValueAt(quality, contigPosition);
}

/*
 * Reads whose aligned part covers each position with a base, not a pad, of quality 20 or more
 * that differs from the consensus, case ignored. Unpadded read base k of n has quality q[k] in a U
 * read and q[n-1-k] in a C read.
 */
void Ace::ComputeHQDescrepency(int contigIndex) {
  if (!ValidContig(contigIndex)) return;
  const Contig& contig = contigs[contigIndex];
  hqDiscrepancy.assign(contig.consensus.size(), 0);
  for (size_t r = 0; r < contig.reads.size(); r++) {
    const Read& read = contig.reads[r];
    int n = read.bases.size() - std::count(read.bases.begin(), read.bases.end(), '*');
    int first, last;
    AlignedPart(read, first, last);
    int k = 0;
    for (size_t offset = 0; offset < read.bases.size(); offset++) {
      char base = read.bases[offset];
      if (base == '*') continue;
      int index = read.complemented ? n - 1 - k : k;
      k++;
      int p = read.start + offset;
      if (p < first || p > last || p < 0 || p >= (int)contig.consensus.size()) continue;
      if (index < 0 || index >= (int)read.qualities.size() || read.qualities[index] < 20) continue;
      if (toupper(base) != toupper(contig.consensus[p])) hqDiscrepancy[p]++;
    }
  }
}

int Ace::GetHQDescrepency(int contigPosition) {
  return ValueAt(hqDiscrepancy, contigPosition);
}

// The templates of exactly two reads in the contig, in the AF order of each pair's first read.
std::vector<Ace::Pair> Ace::FindPairs(const Contig& contig) {
  std::map<std::string, std::vector<int> > templates;
  for (size_t r = 0; r < contig.reads.size(); r++) {
    templates[contig.reads[r].templateName].push_back(r);
  }
  std::vector<Pair> pairs;
  for (size_t r = 0; r < contig.reads.size(); r++) {
    const std::vector<int>& members = templates[contig.reads[r].templateName];
    if (members.size() != 2 || members[0] != (int)r) continue;
    const Read& a = contig.reads[members[0]];
    const Read& b = contig.reads[members[1]];
    const Read& u = a.complemented ? b : a;
    const Read& c = a.complemented ? a : b;
    Pair pair;
    pair.read1 = b.start < a.start ? members[1] : members[0];
    pair.read2 = b.start < a.start ? members[0] : members[1];
    pair.good = a.complemented != b.complemented && u.start <= c.start;
    pair.start = std::min(a.start, b.start);
    pair.end = std::max(a.start + (int)a.bases.size(), b.start + (int)b.bases.size()) - 1;
    pairs.push_back(pair);
  }
  return pairs;
}

// The good, or the bad, pairs whose extent covers each position.
void Ace::CountPairs(int contigIndex, bool good, std::vector<int>& counts) {
  if (!ValidContig(contigIndex)) return;
  std::vector<Pair> pairs = FindPairs(contigs[contigIndex]);
  counts.assign(contigs[contigIndex].consensus.size(), 0);
  for (size_t i = 0; i < pairs.size(); i++) {
    if (pairs[i].good == good) AddOver(counts, pairs[i].start, pairs[i].end, 1);
  }
}

// The contig positions where the read's arrow starts and ends, so the end shows its direction.
void Ace::ReadEnds(const Read& read, int& start, int& end) {
  start = read.start;
  end = read.start + (int)read.bases.size() - 1;
  if (read.complemented) std::swap(start, end);
}

// The contig positions of the read's aligned part: QA's align clip, else the whole read.
void Ace::AlignedPart(const Read& read, int& first, int& last) {
  first = read.start;
  last = read.start + (int)read.bases.size() - 1;
  if (read.alignStart >= 1 && read.alignStart <= read.alignEnd) {
    first = read.start + read.alignStart - 1;
    last = read.start + read.alignEnd - 1;
  }
}

// Counts the read once at each position of its aligned part.
void Ace::AddAligned(std::vector<int>& values, const Read& read) {
  int first, last;
  AlignedPart(read, first, last);
  AddOver(values, first, last, 1);
}

// Adds amount at the positions first..last that lie in values.
void Ace::AddOver(std::vector<int>& values, int first, int last, int amount) {
  for (int p = std::max(first, 0); p <= last && p < (int)values.size(); p++) {
    values[p] += amount;
  }
}

int Ace::ValueAt(const std::vector<int>& values, int contigPosition) {
  return contigPosition >= 0 && contigPosition < (int)values.size() ? values[contigPosition] : 0;
}
