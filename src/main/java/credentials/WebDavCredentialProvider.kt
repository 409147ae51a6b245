/* WebDavDataSource names the holder of the source DAO WebDavCredentialProvider. */
package credentials

typealias WebDavCredentialProvider = app.repository.SourceDaoHolder
