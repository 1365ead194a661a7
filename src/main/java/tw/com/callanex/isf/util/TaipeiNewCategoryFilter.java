package tw.com.callanex.isf.util;

import java.util.function.Predicate;

import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;

/**
 * Keeps the categories of the metro's own map: those whose ids lie below the partner railway's range.
 */
public class TaipeiNewCategoryFilter implements Predicate<GetCategoryInfo> {
    @Override
    public boolean test(GetCategoryInfo categoryInfo) {
        return PinPointAPIUtils.isLegacyCategory(categoryInfo);
    }
}
