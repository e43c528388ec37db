package icons

import androidx.annotation.DrawableRes

/** What a hint shows beside its message: a drawable, or a text the client customised. */
data class Icon(@DrawableRes val drawableRes: Int? = null, val text: String? = null)
