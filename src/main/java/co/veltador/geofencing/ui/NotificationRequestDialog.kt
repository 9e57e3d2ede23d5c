package co.veltador.geofencing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import co.veltador.geofencing.R

/**
 * Asks the user to allow notifications for the branch; what each button does is set by the caller.
 */
class NotificationRequestDialog : DialogFragment() {

    private var onCloseClicked: () -> Unit = {}
    private var onPositiveClicked: () -> Unit = {}

    fun setOnCloseClicked(listener: () -> Unit) {
        onCloseClicked = listener
    }

    fun setOnPositiveClicked(listener: () -> Unit) {
        onPositiveClicked = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_permission, container, false)
        view.findViewById<TextView>(R.id.tvSubtitleDialog).text =
            getString(R.string.notification_format_desc, requireArguments().getString(BRANCH_NAME))
        view.findViewById<View>(R.id.imvClose).setOnClickListener { onCloseClicked() }
        view.findViewById<View>(R.id.btnPositive).setOnClickListener { onPositiveClicked() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // A dialog's window wraps its content; the prompt takes the screen's width so its text reads.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private const val BRANCH_NAME = "branchName"

        fun newInstance(branchName: String) = NotificationRequestDialog().apply {
            arguments = bundleOf(BRANCH_NAME to branchName)
        }
    }
}
