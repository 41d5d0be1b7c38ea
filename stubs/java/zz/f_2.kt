// Stand-in for a bug-report SDK internal (obfuscated zz.f_2): the class whose attachment checks
// (decryptOrLog, attachmentFileExistsOrLog) function references name.
package zz

class f_2
