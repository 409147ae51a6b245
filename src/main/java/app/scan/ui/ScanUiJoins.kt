/*
 * Names the settings and home files use for things that stand elsewhere: the source types the
 * add-source form offers.
 */
package app.scan.ui

typealias SourceType = com.solvitec.tv.core.audio.model.SourceType
