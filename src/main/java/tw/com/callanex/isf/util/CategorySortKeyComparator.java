package tw.com.callanex.isf.util;

import java.util.function.Function;

import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;

/**
 * The key Go! Map categories are ordered by: their Sort value.
 */
public class CategorySortKeyComparator implements Function<GetCategoryInfo, Float> {
    @Override
    public Float apply(GetCategoryInfo categoryInfo) {
        return categoryInfo.getSort();
    }
}
