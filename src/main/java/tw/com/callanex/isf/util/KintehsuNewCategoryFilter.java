package tw.com.callanex.isf.util;

import java.util.function.Predicate;

import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;

/**
 * Keeps the partner railway's categories: those whose ids lie in its range (its station ids start at 20100001 too).
 */
public class KintehsuNewCategoryFilter implements Predicate<GetCategoryInfo> {
    @Override
    public boolean test(GetCategoryInfo categoryInfo) {
        return PinPointAPIUtils.isNewCategory(categoryInfo);
    }
}
