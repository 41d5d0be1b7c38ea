/*
 * Holds the choice values and the selected value, and publishes them as Choice rows together with
 * a flag for whether any row is selected. refreshChoices must run after each change to the choices
 * or the selection, because neither of those updates the rows itself.
 */
package app.choice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

class ChoiceViewModel<T : Any?> : ViewModel() {
    private val _choiceItems = MutableLiveData<List<Choice<T>>>(kotlin.collections.emptyList())
    val choiceItems: LiveData<List<Choice<T>>> = _choiceItems

    @Suppress("UNCHECKED_CAST")
    val hasSelection: LiveData<Boolean> = choiceItems.map(BundleParser.selectionPredicate) as LiveData<Boolean>

    var selected: T? = null

    /**
     * setChoices must run before refreshChoices, or this lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var choices: List<T>

    fun refreshChoices() {
        val choicesList = choices
        // A row is selected when its value equals selected by ==, so a duplicated value marks
        // every copy as checked.
        _choiceItems.value = choicesList.map { value ->
            Choice(
                value = value,
                isSelected = (value == selected)
            )
        }
    }

    @JvmName("setChoices")
    fun setChoices(newChoices: List<T>) {
        choices = newChoices
    }
}
