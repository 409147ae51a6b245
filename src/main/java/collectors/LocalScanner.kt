/* The collector EmitContinuation resumes: a kotlinx.coroutines FlowCollector. */
package collectors

import kotlinx.coroutines.flow.FlowCollector

interface LocalScanner : FlowCollector<Any?>
