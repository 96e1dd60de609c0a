package unnamed

import android.graphics.drawable.DrawableWrapper

/**
 * Window background whose inner drawable can be swapped; invalidations of the inner drawable (a
 * running fade) reach the window through the wrapper.
 */
class SwitchableDrawable : DrawableWrapper(null)
