package app.home

import androidx.lifecycle.MutableLiveData
import com.gm.guardian.data.remote.realtime.model.ChatBubble

import java.io.Serializable

class ChatBubbleListViewModel : MutableLiveData<v30.r_2<ChatBubble>>(), Serializable {

    init { l(v30.r_2()) }

    /**
     * When d() is null, l() runs first; ?. still guards addLast.
     */
    fun addMessage(messageInfo: ChatBubble){
        if(d() == null)l(v30.r_2())

        d()?.addLast(messageInfo)
        i(d())
    }
}
