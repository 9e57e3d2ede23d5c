/*
 * Shows the shared team picker in a bottom sheet. It inflates the picker layout and has
 * bindTeamSelection wire it to the injected adapter and the activity-scoped HomeViewModel, with
 * dismiss() run after Done. A cancel (back press or swipe/tap away) clears the pick that was never
 * saved.
 */
package co.veltador.appalloygo.presentation.home.team_selection

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import co.veltador.appalloygo.databinding.DialogTeamSelectionBinding
import co.veltador.appalloygo.presentation.home.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The phone's team picker, a bottom sheet over Home. Cancelling it drops the pick.
 */
@AndroidEntryPoint
class TeamSelectionDialog : Hilt_TeamSelectionDialog() {

    @Inject
    lateinit var adapter: TeamSelectionAdapter

    /**
     * Shared with the host activity, so the pick made here is the same state Home observes.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    private lateinit var binding: DialogTeamSelectionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTeamSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding must already be set by onCreateView; Done saves and then dismisses.
        bindTeamSelection(binding, adapter, viewModel) { dismiss() }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // dismiss() after Done does not reach onCancel, so only an abandoned pick is cleared.
        viewModel.clearLocalSelectedTeam()
    }
}
