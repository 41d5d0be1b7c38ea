package qs

/** Whether an SDK feature is on. */
enum class t_2 { ENABLED, DISABLED }
