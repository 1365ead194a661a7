package tw.com.callanex.isf.util;

import java.util.function.Predicate;

import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;

/**
 * Keeps the Go! Map categories of the metro's own map that are shown now, between their up and down times.
 */
public class TaipeiPeriodFilter implements Predicate<GetCategoryInfo> {
    @Override
    public boolean test(GetCategoryInfo categoryInfo) {
        return PinPointAPIUtils.isWithinUpDownTime(categoryInfo);
    }
}
