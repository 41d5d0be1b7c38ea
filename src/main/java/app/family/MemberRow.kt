/*
 * Wraps a family member as a MEMBER-type item for the list adapter.
 */
package app.family

class MemberRow(val member: Member) : Item(ItemType.MEMBER)
