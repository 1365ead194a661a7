package tw.com.callanex.isf.util

import com.google.gson.reflect.TypeToken

//宣告儲存主頁服務介面列表資料的型態
class SavedFirstPageServiceListType: TypeToken<List<Int>>(){
}
