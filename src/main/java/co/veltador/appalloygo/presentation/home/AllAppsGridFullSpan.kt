/*
 * Gives a lazy-grid item a span of three columns. The scope is ignored, so the span stays 3
 * whatever the grid's column count is.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class AllAppsGridFullSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(3)
    }
}
