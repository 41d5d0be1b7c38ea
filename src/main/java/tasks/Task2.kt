package tasks

import java.util.concurrent.Callable

/** A unit of work handed to a worker thread, whose result is what [call] returns. */
interface Task2 : Callable<Any?>
