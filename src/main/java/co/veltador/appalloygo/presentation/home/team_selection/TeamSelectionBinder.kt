/*
 * Wires the shared picker layout to HomeViewModel for both dialogs. A tap only updates the local
 * pick in the view model. The list and the empty-state label follow selectableTeamItems. Done
 * saves the pick and then runs the caller's onDone.
 */
package co.veltador.appalloygo.presentation.home.team_selection

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import co.veltador.appalloygo.databinding.DialogTeamSelectionBinding
import co.veltador.appalloygo.presentation.home.HomeViewModel

/**
 * Fills the team picker of either dialog: tapping a team only picks it, Done commits the pick.
 */
internal fun Fragment.bindTeamSelection(
    binding: DialogTeamSelectionBinding,
    adapter: TeamSelectionAdapter,
    viewModel: HomeViewModel,
    onDone: () -> Unit
) {
    binding.rcvLayout.layoutManager = LinearLayoutManager(requireContext())
    binding.rcvLayout.adapter = adapter
    adapter.onTeamClicked = viewModel::onLocalTeamSelected
    // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; this must be
    // called after the view exists, or that getter throws. An empty list shows the empty-team
    // label and hides nothing else.
    viewModel.selectableTeamItems.asLiveData().observe(viewLifecycleOwner) { teams ->
        adapter.submitList(teams)
        binding.tvEmptyTeam.visibility = if (teams.isEmpty()) View.VISIBLE else View.GONE
    }
    binding.btnDone.setOnClickListener {
        // The save comes before onDone, so the pick is stored before the dialog is dismissed.
        viewModel.saveSelectedTeam()
        onDone()
    }
}
