/*
 * Shows teams, each paired with whether it is the current pick. submitList replaces the whole list
 * and rebinds every row. Each row sets its name and selected flag through data binding and loads
 * its logo with Glide. Taps on the row or on its radio button go to onTeamClicked, which the
 * picker assigns.
 */
package co.veltador.appalloygo.presentation.home.team_selection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.veltador.appalloygo.R
import co.veltador.appalloygo.databinding.ItemTeamBinding
import co.veltador.appalloygo.presentation.home.TeamItem
import com.bumptech.glide.Glide
import javax.inject.Inject

/**
 * Team rows of the team picker: logo, name and a radio button checked on the picked team.
 */
class TeamSelectionAdapter @Inject constructor() :
    RecyclerView.Adapter<TeamSelectionAdapter.TeamViewHolder>() {

    /**
     * The Boolean is the selected flag for that row; the adapter shows whatever it is given and
     * does not enforce a single checked row.
     */
    private var items: List<Pair<TeamItem, Boolean>> = emptyList()

    /**
     * Does nothing until a caller assigns it; bindTeamSelection points it at the view model.
     */
    var onTeamClicked: (TeamItem) -> Unit = {}

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(teams: List<Pair<TeamItem, Boolean>>) {
        items = teams
        // Full refresh with no diffing: a change of pick flips two rows, but every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TeamViewHolder(
        ItemTeamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        val (team, isSelected) = items[position]
        holder.binding.setTeamName(team.name)
        holder.binding.setIsTeamSelected(isSelected)
        Glide.with(holder.binding.imvLogo)
            .load(team.logoURL)
            .placeholder(R.drawable.ic_place_holder_app)
            .into(holder.binding.imvLogo)
        // Row and button call the same callback, so a tap on either picks the team. Listeners are
        // set again on every bind, so a recycled holder reports its current team.
        holder.binding.layoutTeamItem.setOnClickListener { onTeamClicked(team) }
        holder.binding.btnSelected.setOnClickListener { onTeamClicked(team) }
        // Applies the bound values now instead of on the next frame, so a recycled row never
        // briefly shows the previous team's name or check.
        holder.binding.executePendingBindings()
    }

    class TeamViewHolder(val binding: ItemTeamBinding) : RecyclerView.ViewHolder(binding.root)
}
