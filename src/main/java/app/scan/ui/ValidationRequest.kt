/*
 * What the add-source form does with the outcome of "校验并保存扫描": the form's result line
 * shows it, and a saved source empties the address and password fields for the next one. Built by
 * ConnectAction and handed to SettingsViewModel.connectSource.
 */
package app.scan.ui

import androidx.compose.runtime.MutableState

class ValidationRequest(
    private val result: MutableState<String>,
    private val address: MutableState<String>,
    private val password: MutableState<String>,
    @Suppress("unused") private val kind: Int,
) : (Result<String>) -> Unit {
    override fun invoke(outcome: Result<String>) {
        outcome.onSuccess { message ->
            result.value = message
            address.value = ""
            password.value = ""
        }.onFailure { error ->
            result.value = "校验失败：${error.message ?: error.javaClass.simpleName}"
        }
    }
}
