/* SWIG interface of module CBT: the Java classes Ace, CBTJNI and CBT wrap the C++ class Ace. */
%module CBT
%{
#include "Ace.h"
%}
%include "std_string.i"
%include "Ace.h"
