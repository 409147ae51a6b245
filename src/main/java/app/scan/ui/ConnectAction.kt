/*
 * Click handler that snapshots the form's MutableState values, runs guard checks, then launches
 * connectSource on viewModelScope with those values and a ValidationRequest. It returns early when
 * verifying is true or checkingState is set. When the host value is blank it posts a prompt into
 * statusMessageState instead of connecting.
 */
package app.scan.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.solvitec.tv.core.audio.model.SourceType
import kotlinx.coroutines.launch

class ConnectAction(
    private val viewModel: SettingsViewModel,
    private val verifying: MutableState<Boolean>,
    private val sourceType: MutableState<SourceType>,
    private val sourceName: MutableState<String>,
    private val host: MutableState<String>,
    private val sharePath: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val result: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (verifying.value) return
        // Values are read before launch, so the coroutine gets the form as it stood at the click,
        // not later edits.
        val type = sourceType.value
        val name = sourceName.value
        val h = host.value
        val p = sharePath.value
        val u = username.value
        val pw = password.value
        val validation = ValidationRequest(result, host, password, 5)
        if (viewModel.checkingState.value) return
        if (h.isBlank()) {
            viewModel.statusMessageState.value = "请先填写服务器地址（如 192.168.5.145:14533）"
            return
        }
        viewModel.viewModelScope.launch {
            viewModel.connectSource(
                name = name,
                type = type,
                urlOrShare = h,
                sharePath = p,
                user = u,
                pass = pw,
                validation = validation,
            )
        }
    }
}
