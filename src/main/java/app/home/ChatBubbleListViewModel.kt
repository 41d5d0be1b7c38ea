package app.home

import androidx.lifecycle.MutableLiveData
import com.gm.guardian.data.remote.realtime.model.ChatBubble

import java.io.Serializable

class ChatBubbleListViewModel : MutableLiveData<ArrayDeque<ChatBubble>>(), Serializable {

    init { setValue(ArrayDeque()) }

    /**
     * When the value is null, a new deque is set first; ?. still guards addLast.
     */
    fun addMessage(messageInfo: ChatBubble){
        if(getValue() == null)setValue(ArrayDeque())

        getValue()?.addLast(messageInfo)
        postValue(getValue())
    }
}
