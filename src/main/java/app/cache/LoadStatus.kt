/* Load state shared with an I/O failure callback (MultiLambda): hasErrors turns on at the first IOException. */
package app.cache

class LoadStatus {
    var hasErrors: Boolean = false
}
