/*
 * Dispatches one click to one of fifteen branches chosen by kind, and the type of target depends
 * on that kind. The branches expand or collapse a controls layout, open a settings menu, dismiss a
 * sheet, go back in navigation, toggle mute, finish an activity, flip a consent checkbox or call a
 * survey activity. Every branch runs between ClickCallback.onClickEnter and onClickExit, with the
 * exit call in a finally block so it also runs on a throw or an early return. Kinds 3 and above
 * call TextViewUtils.onViewClicked first, and kinds 0 to 2 do not.
 */
package app.background2

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.CompoundButton
import app.avatar.LegendAdapter
import app.recording2.BackPressFragment
import app.trace.bridge.SelectionBottomSheet
import app.util.CoreUtils
import app.state2.ContextHolder
import bug.attachments.ConsentFragment
import callback.ClickCallback
import com.gm.guardian.common.components.codeentry.CodeEntryEditText
import com.gm.guardian.ui.createAccount.CreateAccountFragment
import com.gm.guardian.ui.exoPlayer.ExoPlayerFragment
import com.gm.guardian.ui.savedLocations.setLocation.SetLocationFragment
import com.instabug.bug.view.InstabugThanksActivity
import com.instabug.survey.ui.SurveyActivity
import com.onstar.guardian.R
import mute.MuteController
import player.NavViewModel
import survey.SurveyFragment
import surveyback.SurveyBackFragment
import views.TextViewUtils

/**
 * Click handler shared by several views; [kind] selects the action that runs on [target].
 */
class SwitchClickListener(val target: Any, val kind: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    // target must have the type each branch casts to, or the cast throws ClassCastException. Kinds
    // 0 and 2 both expect a ControlsLayout. Kind 14 and any value not listed fall to the last
    // branch.
    when (kind) {
      0 -> {
        val controls = target as ControlsLayout
        ClickCallback.onClickEnter(view)
        try {
          controls.showMore()
        } finally {
          ClickCallback.onClickExit()
        }
      }
      1 -> {
        val holder = target as SettingRowHolder
        ClickCallback.onClickEnter(view)
        try {
          // Position 0 opens the primary options and position 1 the secondary options, both
          // anchored at panel.anchorView. Any other position dismisses the dialog instead.
          val position = holder.position()
          val panel = holder.panel
          val anchor = panel.anchorView
          if (position == 0) {
            panel.showMenu(panel.primaryOptions, anchor)
          } else if (position == 1) {
            panel.showMenu(panel.secondaryOptions, anchor)
          } else {
            panel.dialog.dismiss()
          }
        } finally {
          ClickCallback.onClickExit()
        }
      }
      2 -> {
        val controls = target as ControlsLayout
        ClickCallback.onClickEnter(view)
        try {
          controls.showLess()
        } finally {
          ClickCallback.onClickExit()
        }
      }
      3 -> {
        val sheet = target as SelectionBottomSheet
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          sheet.dismiss()
        } finally {
          ClickCallback.onClickExit()
        }
      }
      4 -> {
        val editText = target as CodeEntryEditText
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          // The !! throws NullPointerException if the field has no text object. With a
          // four-character code, the selection is set to index 4.
          val text = editText.text!!
          // Keep the cursor at the end of the entered code
          editText.setSelection(text.length)
          // The click is forwarded to the field's own listener only when one is set.
          editText.clickListener?.onClick(view)
        } finally {
          ClickCallback.onClickExit()
        }
      }
      5 -> {
        val adapter = target as LegendAdapter
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          adapter.onItemClick?.invoke()
        } finally {
          ClickCallback.onClickExit()
        }
      }
      6 -> {
        val fragment = target as CreateAccountFragment
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          CreateAccountFragment.showCountrySelector(fragment)
        } finally {
          ClickCallback.onClickExit()
        }
      }
      7 -> {
        val fragment = target as ExoPlayerFragment
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          (fragment.viewModel as NavViewModel).navigate(R.id.action_pop)
        } finally {
          ClickCallback.onClickExit()
        }
      }
      8 -> {
        val fragment = target as SetLocationFragment
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          // Does nothing when the fragment is no longer attached to an activity.
          fragment.activity?.onBackPressed()
        } finally {
          ClickCallback.onClickExit()
        }
      }
      9 -> {
        val fragment = target as BackPressFragment
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          if (fragment.activity != null) {
            fragment.activity!!.onBackPressed()
          }
        } finally {
          ClickCallback.onClickExit()
        }
      }
      10 -> {
        val controller = target as MuteController
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          // With no context, no mute state changes at all.
          val context = ContextHolder.getContext()
          if (context != null) {
            val muteButton = controller.muteButton
            if (muteButton != null) {
              // E is read again below, after s or t has run, so the second check sees the value
              // left by that call.
              if (muteButton.E) {
                muteButton.s()
              } else {
                muteButton.t()
              }
              // When E holds after the call, the microphone is unmuted and the method returns
              // early. The finally block still calls onClickExit.
              if (muteButton.E) {
                CoreUtils.unmuteMicrophone(context)
                controller.isMuted = false
                return
              }
            }
            // Reached when there is no mute button or E is false after the call. It resets the
            // audio mode and mutes the microphone only if it is not already muted, then records
            // the muted state.
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.mode = AudioManager.MODE_NORMAL
            if (!audioManager.isMicrophoneMute) {
              audioManager.isMicrophoneMute = true
            }
            controller.isMuted = true
          }
        } finally {
          ClickCallback.onClickExit()
        }
      }
      11 -> {
        val activity = target as InstabugThanksActivity
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          // The result is set before finish so the caller receives RESULT_OK. The transition
          // override after finish replaces the exit animation with a fade.
          activity.setResult(Activity.RESULT_OK)
          activity.finish()
          activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } finally {
          ClickCallback.onClickExit()
        }
      }
      12 -> {
        val fragment = target as ConsentFragment
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          val checkBox: CompoundButton = fragment.consentCheckBox
          // Sets the checkbox to the opposite of its current state.
          TextViewUtils.setChecked(checkBox, !checkBox.isChecked)
        } finally {
          ClickCallback.onClickExit()
        }
      }
      13 -> {
        val fragment = target as SurveyFragment
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          // A detached fragment makes the call a no-op. An attached activity that is not a
          // SurveyActivity throws ClassCastException.
          val activity = fragment.activity as SurveyActivity?
          activity?.B(true)
        } finally {
          ClickCallback.onClickExit()
        }
      }
      else -> {
        val fragment = target as SurveyBackFragment
        TextViewUtils.onViewClicked(view)
        ClickCallback.onClickEnter(view)
        try {
          val activity = fragment.activity as SurveyActivity?
          activity?.y(false)
        } finally {
          ClickCallback.onClickExit()
        }
      }
    }
  }
}
