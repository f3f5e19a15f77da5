/*
 * Holds one tab's gradient title and an optional indicator dot.
 */
package app.ui.profile

import android.view.View
import com.norvarix.premlive.base.view.wedgit.GradientTextView

class TabItem(val mainText: GradientTextView, val dot: View? = null)
