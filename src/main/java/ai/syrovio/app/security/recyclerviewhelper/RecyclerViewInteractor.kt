package ai.syrovio.app.security.recyclerviewhelper

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * The app lists shown in a bottom-sheet alert (apps with accessibility or device-admin access).
 */
class RecyclerViewInteractor {
    companion object {
        /**
         * Both stay null until an adapter is assigned.
         */
        var accessibilityPermissionAdapter: AppNameAdapter? = null
        var adminPermissionAdapter: AppNameAdapter? = null
    }

    /** One line per app package. */
    class AppNameAdapter(val data: MutableList<String>) : RecyclerView.Adapter<AppNameAdapter.Holder>() {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        /**
         * Each row is a bare TextView with no layout inflated.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * position must be below data.size.
             */
            holder.text.text = data[position]
        }

        override fun getItemCount() = data.size
    }
}
