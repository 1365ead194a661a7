package tw.com.callanex.isf.util;

import java.util.function.Predicate;

import tw.com.callanex.isf.gomap.entity.GetCategoryInfo;

/**
 * Keeps the partner railway's Go! Map categories that are on sale now, between their up and down times.
 */
public class KintehsuPeriodFilter implements Predicate<GetCategoryInfo> {
    @Override
    public boolean test(GetCategoryInfo categoryInfo) {
        return PinPointAPIUtils.isOnSaleNow(categoryInfo);
    }
}
