/*
 * Adapts a span function that also needs the item to the grid's span signature. Each call looks up
 * items[index], then passes on the scope, the index and that item.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class AllAppsItemSpan(
    private val span: (LazyGridItemSpanScope, Int, AppItem) -> GridItemSpan,
    private val items: List<AppItem>
): (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}
