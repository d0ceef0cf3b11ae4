/*
 * Shows download tasks in a RecyclerView, one row per task with title, route label, size and
 * status text, progress bar, logo and an action icon. Lists are diffed through DiffCallback, which
 * matches rows by appId. When only progress-related fields change (same status and error), it
 * emits a payload, and the payload overload of onBindViewHolder then calls bindProgress instead of
 * a full bind. Taps, action-icon taps and long presses go to the three constructor callbacks. On
 * TV devices each row is made focusable and swaps its background on focus.
 */
package com.zalvolio.appmarket.download

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velmetra.libs.res.R
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.databinding.ItemDownloadBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper

/**
 * onItemClick fires for a tap on the row and onActionClick for a tap on the action icon.
 * onItemLongClick is optional, and a long press is consumed whether or not it is set.
 */
class DownloadAdapter(
    private val onItemClick: (DownloadTask) -> Unit,
    private val onActionClick: (DownloadTask) -> Unit,
    private val onItemLongClick: ((DownloadTask) -> Unit)? = null
) : ListAdapter<DownloadTask, DownloadAdapter.ViewHolder>(DiffCallback) {

    inner class ViewHolder(private val binding: ItemDownloadBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per holder rather than on every bind, so the focus listener stays in place
         * while the holder is recycled across tasks.
         */
        init {
            if (TvRemoteHelper.isTvDevice()) {
                binding.root.isFocusable = true
                binding.root.isFocusableInTouchMode = true
                // ===== TV Focus State Handling =====
                val defaultBackground = binding.root.background
                binding.root.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        view.setBackgroundResource(R.drawable.bg_tv_item_focused)
                    } else {
                        view.background = defaultBackground
                    }
                }
            }
        }

        fun bind(task: DownloadTask) {
            // Name and version joined by a space, e.g. name "Player" with version "2.1" gives
            // "Player 2.1".
            binding.titleText.text = "${task.name} ${task.version}"

            bindRoute(task)

            binding.sizeText.text = task.progressText
            binding.statusText.text = task.statusText
            binding.progressBar.progress = task.progress

            // The logo URL is this prefix with task.logo appended. Both must be non-blank, or the
            // placeholder is used.
            val imageUrl = App.instance.preferenceManager.imageUrl
            if (imageUrl.isNotBlank() && task.logo.isNotBlank()) {
                Glide.with(binding.root.context)
                    .load(imageUrl + task.logo)
                    .placeholder(R.mipmap.def_bg)
                    .error(R.mipmap.def_bg)
                    .transform(RoundedCorners(16))
                    .into(binding.statusIcon)
            } else {
                // Clearing cancels any load still pending for this recycled view, so an earlier
                // row's logo cannot replace the placeholder set next.
                Glide.with(binding.root.context).clear(binding.statusIcon)
                binding.statusIcon.setImageResource(R.mipmap.def_bg)
            }

            // Set status icon based on task status
            val iconRes = when (task.status) {
                // The when is an expression with no else branch, so it must cover every
                // DownloadStatus; a new status will not compile until it is mapped here.
                DownloadStatus.PENDING -> R.drawable.ic_home_feature_accent_outline
                DownloadStatus.DOWNLOADING -> R.drawable.ic_download
                DownloadStatus.PAUSED -> R.drawable.ic_start
                DownloadStatus.COMPLETED -> R.drawable.ic_install
                DownloadStatus.FAILED -> R.drawable.ic_reset
                DownloadStatus.SWITCHING_ROUTE -> R.drawable.ic_home_feature_accent_outline
            }
            binding.iconImage.setImageResource(iconRes)

            // Show progress bar only when downloading/pending/paused/switching route, hide when completed/failed
            binding.progressBar.visibility = when (task.status) {
                DownloadStatus.DOWNLOADING,
                DownloadStatus.PENDING,
                DownloadStatus.SWITCHING_ROUTE,
                DownloadStatus.PAUSED -> View.VISIBLE
                else -> View.GONE
            }

            // Set click listeners
            binding.root.setOnClickListener { onItemClick(task) }
            // The icon has its own listener, so a tap on it goes to onActionClick rather than
            // onItemClick.
            binding.iconImage.setOnClickListener { onActionClick(task) }
            // Listeners are set again on every bind because the holder is reused, and each lambda
            // captures the task from that bind.
            binding.root.setOnLongClickListener {
                onItemLongClick?.invoke(task)
                // Returning true consumes the long press, so no click follows, even when
                // onItemLongClick is null.
                true
            }
        }

        /**
         * Partial rebind for the PROGRESS_UPDATE payload. Title, logo, action icon, progress-bar
         * visibility and listeners stay as the last full bind left them. That holds because the
         * payload is only sent when status and error are unchanged.
         */
        fun bindProgress(task: DownloadTask) {
            bindRoute(task)
            binding.sizeText.text = task.progressText
            binding.statusText.text = task.statusText
            binding.progressBar.progress = task.progress
        }

        /**
         * Shared by bind and bindProgress, since a route switch alone still produces a progress
         * payload. A blank route text hides the label, and isFastRoute picks one of two colours.
         */
        private fun bindRoute(task: DownloadTask) {
            val routeText = task.routeDisplayText
            binding.speedText.text = routeText
            binding.speedText.visibility = if (routeText.isBlank()) View.GONE else View.VISIBLE
            val colorRes = if (task.isFastRoute) R.color.route_fast else R.color.route_normal
            binding.speedText.setTextColor(ContextCompat.getColor(binding.root.context, colorRes))
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<DownloadTask>() {
        override fun areItemsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean {
            // Identity is appId only, so a task whose bytes or status change is animated as the
            // same row.
            return oldItem.appId == newItem.appId
        }

        override fun areContentsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean {
            // Only these six fields decide whether a matched row is redrawn.
            return oldItem.downloadedBytes == newItem.downloadedBytes &&
                    oldItem.status == newItem.status &&
                    oldItem.totalBytes == newItem.totalBytes &&
                    oldItem.speedBytesPerSec == newItem.speedBytesPerSec &&
                    oldItem.errorMsg == newItem.errorMsg &&
                    oldItem.currentRouteIndex == newItem.currentRouteIndex
        }

        override fun getChangePayload(oldItem: DownloadTask, newItem: DownloadTask): Any? {
            // Only progress changed: rebind the progress views instead of the whole item
            return when {
                // Example: status DOWNLOADING with downloadedBytes going from 10 to 20 yields
                // "PROGRESS_UPDATE". DOWNLOADING to PAUSED yields null, which triggers a full
                // bind.
                oldItem.status == newItem.status &&
                    oldItem.errorMsg == newItem.errorMsg ->
                    "PROGRESS_UPDATE"
                else -> null
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding = ItemDownloadBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        // An empty list means a full rebind. Any non-empty list is treated as a progress update,
        // since getChangePayload produces only that one payload.
        if (payloads.isEmpty()) {
            holder.bind(getItem(position))
        } else {
            holder.bindProgress(getItem(position))
        }
    }
}
