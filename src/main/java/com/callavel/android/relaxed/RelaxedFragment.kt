/*
 * Shows the user's push-notification topics as a list of switches that subscribe or unsubscribe
 * each topic. On start, a main-thread coroutine loads every topic from PushNotificationSvc, stores
 * the list in the adapter, sets the adapter's mode from the list size and refreshes it. Each bound
 * switch launches a coroutine in the same scope to update that subscription. onViewCreated must
 * run before onStart's coroutine reads adapter.
 */
package com.callavel.android.relaxed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.R
import com.callavel.android.pushnotif.PushNotificationSvc
import com.callavel.android.pushnotif.UserTopic
import com.callavel.android.uis.BaseFragment
import com.callavel.android.uis.NoDataRecyclerAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import kotlin.coroutines.CoroutineContext

class RelaxedFragment: BaseFragment(), KodeinAware, CoroutineScope {
  private val scope = MainScope()
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  override val kodein by kodein()
  private val pushNotificationSvc: PushNotificationSvc by instance()

  private lateinit var adapter: TopicsAdapter


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.aa_relaxed_config, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter = TopicsAdapter().also {
      requireView().findViewById<RecyclerView>(R.id.topicsRecycler)!!.adapter = it
    }
  }

  override fun onDestroyView() {
    // Cancels only the children, not the scope itself, so launch still works when the view is
    // created again.
    scope.coroutineContext.cancelChildren()
    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()
    launch {
      adapter.topics = pushNotificationSvc.getAllUserTopics()
      yield()
      adapter.mode = NoDataRecyclerAdapter.MODE_PROGRESS
      // A null result counts as zero topics, so a null or empty list ends in MODE_EMPTY.
      val topicSize = adapter.topics?.size ?: 0
      if (topicSize == 0) {
        adapter.mode = NoDataRecyclerAdapter.MODE_EMPTY
      }
      else {
        adapter.mode = 4
      }
      adapter.notifyDataSetChanged()
    }
  }

  private inner class TopicsAdapter: NoDataRecyclerAdapter<VH, UserTopic>() {
    var topics: List<UserTopic>? = null

    override fun getBodyItemCount(): Int {
      return topics?.size ?: 0
    }

    override fun getBodyItemViewType(position: Int): Int {
      return 6
    }

    override fun createBodyViewHolder(parent: ViewGroup, viewType: Int): VH {
      return VH(
        LayoutInflater.from(parent.context).inflate(R.layout.aa_simple_selectable_recycler_item, parent, false)
      )
    }

    override fun bindBodyViewHolder(holder: VH, position: Int) {
      topics?.also { topics ->
        val topic = topics[position]
        holder.switch.text = topic.topicName
        holder.switch.isEnabled = true
        // Clears the old listener before setting isChecked, so restoring a recycled row's state
        // does not fire the previous row's listener and send a subscription call.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = topic.subscribed
        holder.switch.setOnCheckedChangeListener { _, subscribed ->
          launch {
            // The switch stays disabled until the service call returns, which blocks repeated
            // toggles during the request.
            holder.switch.isEnabled = false
            val currentTopic = topics[holder.adapterPosition]
            pushNotificationSvc.setTopicSubscribed(currentTopic.topicId, subscribed)
            // Updates the loaded topic in place so a later rebind shows the new state without
            // reloading.
            topic.subscribed = subscribed
            yield()
            holder.switch.isEnabled = true
          }
        }
      }
    }
  }

  private class VH(
    view: View
  ): NoDataRecyclerAdapter.NoDataViewHolder(view) {
    /**
     * The item layout must hold a Switch with id selectableItem, or the !! throws.
     */
    val switch: Switch = view.findViewById(R.id.selectableItem)!!
  }

}
