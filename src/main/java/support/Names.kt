/*
 * The two classes NullabilityAnalyzer's constructors take from other libraries: the SQLite open
 * helper's callback (androidx.sqlite) and kotlin-reflect's Java resolver components.
 */
package support

typealias OpenHelperCallback = androidx.sqlite.db.SupportSQLiteOpenHelper.Callback

typealias ResolverComponents = kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
