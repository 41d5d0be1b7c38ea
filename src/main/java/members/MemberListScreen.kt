package members

import com.gm.guardian.data.remote.guardian.model.Member

/** A screen listing the family's members; it knows which member is signed in. */
interface MemberListScreen {
    fun currentMember(): Member?
}
