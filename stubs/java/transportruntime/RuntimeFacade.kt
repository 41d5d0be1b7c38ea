// Stand-in for the data transport runtime (Google's data transport is not served here): the runtime a
// transport sends through.
package transportruntime

interface RuntimeFacade
