/*
 * Gives a lazy-grid item a fixed span of three columns. The scope is not consulted, so the span
 * never adapts to the grid's line size.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class HomeGridFullSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(3)
    }
}
