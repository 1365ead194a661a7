/*
 * Helpers for showing stations and destinations: they map destination codes to drawable icons,
 * convert dp to pixels, fill title views, format destination labels, and build TalkBack content
 * descriptions from arrays of station codes. All functions sit in a companion object, keep no
 * shared state, and can be called in any order. The view helpers expect their layouts to contain
 * R.id.tv_title, and setTableTitle also expects R.id.img_icon.
 */
package tw.com.callanex.isf.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tw.com.callanex.`is`.android05.R

class STUtil {
    companion object {

        /* convert the destination id to its related icon */

        fun getDestIMG(STID: String): Int {
            // The match is exact and case-sensitive, and G11, G12 and G13 all share one icon. For
            // example, "G13" gives i_ic_g11, while "G14", "g11" or an empty string fall to the
            // i_ic_train default.
            return when (STID) {
                "R27"->R.drawable.i_ic_r27
                "B11"->R.drawable.i_ic_b11
                "G12", "G13", "G11"->R.drawable.i_ic_g11
                "G01A"->R.drawable.i_ic_g01a
                "BL18"->R.drawable.i_ic_bl18
                "R"->R.drawable.i_ic_r
                "B"->R.drawable.i_ic_b
                "O"->R.drawable.i_ic_o_
                "BL"->R.drawable.i_ic_bl
                "BR"->R.drawable.i_ic_br
                "G"->R.drawable.i_ic_g
                "Y"->R.drawable.i_ic_y
                else -> R.drawable.i_ic_train
            }
        }

        /* dp to pixels */
        fun getPixels(c: Context, value: Int) = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), c.resources.displayMetrics).toInt()

        /**
         * The view v must contain R.id.tv_title. A null visibleView is skipped through the safe
         * call, and this method only ever makes that view visible, never hides it.
         */
        fun setContentTitle(v:View, title:String, visibleView:TextView?){
            v.findViewById<TextView>(R.id.tv_title).text = title
            visibleView?.visibility = View.VISIBLE
        }

        /**
         * The incoming count is a starting tally, and every entry of Dests equal to DestName adds
         * one. For example, with DestName "淡水站", count 0 and two matching entries, count becomes 2
         * and the result is "淡水(經北投)". With count below 2 the result is just "淡水".
         */
        fun setDestDetail(DestName: String, count: Int, Dests: Array<String>): String {
            // Kotlin parameters are read-only, so a local copy shadows count to allow
            // incrementing.
            var count = count
            // Matching uses the raw DestName, before "站" is stripped, so Dests must hold names in
            // the same form.
            for (dest in Dests){
                if (DestName == dest){
                    count++
                }
            }

            var destDetail = DestName


            // "台北車站" is kept whole. For every other name, replace removes each "站" anywhere in the
            // string, not only a trailing one.
            if(DestName!="台北車站") {
                destDetail = DestName.replace("站", "")
            }

            // Names not listed below are returned unchanged even when the count reaches 2.
            if (count>=2){
                destDetail = when (destDetail){
                    "大安"-> "  大安"
                    "亞東醫院"-> "  亞東醫院"
                    "台電大樓"-> "  台電大樓"
                    "新店"-> "新店(經台電大樓)"
                    "北投"-> "  北投"
                    "淡水"-> "淡水(經北投)"
                    "象山"-> "象山(經大安)"
                    "頂埔"-> "頂埔(經亞東醫院)"
                    else->{destDetail}
                }
            }
            return destDetail
        }

        /**
         * The id names a container inside v. The title and icon are looked up inside that
         * container, so the same child ids can appear in several containers of one layout. A null
         * title leaves the TextView empty.
         */
        fun setTableTitle(v:View, title:String?, id:Int, iconRes:Int){
            val ll = v.findViewById<View>(id)
            val tv = ll.findViewById<TextView>(R.id.tv_title)
            val img = ll.findViewById<ImageView>(R.id.img_icon)

            tv.text = title

            // An iconRes of 0 means no icon and hides the image with GONE. The else branch sets
            // the image and makes it visible, so a reused view hidden earlier shows the new icon.
            if (iconRes==0){
                img.visibility = View.GONE
            }else{
                img.setImageResource(iconRes)
                img.visibility = View.VISIBLE
            }
        }

        /**
         * Codes are split into single letters and digit pairs separated by spaces, so the screen
         * reader reads them piece by piece. Only one or two codes of length 3 or 4 are handled.
         * Any other array size or code length leaves contentDescription unchanged, and the length
         * checks keep every substring index in range.
         */
        fun setTalkBack4STArrive(v:View, num:Array<String>, stnName:String, stnTime:String){
            if (num.isNotEmpty()){
                if (num.size==1){
                    // size=1
                    if (num[0].length == 3){
                        // G12
                        val letter1 = num[0].substring(0, 1)
                        // For example, "G12" gives letter "G" and number "12", producing "往 G 12"
                        // followed by stnName and stnTime.
                        val number1 = num[0].substring(1, 3)
                        v.contentDescription = "往 $letter1 $number1$stnName$stnTime"
                    }else if (num[0].length == 4){
                        // In a 4-character code, a digit in second position means one letter, two
                        // digits and a suffix, as in G01A. Otherwise the code is two letters and
                        // two digits, as in BL18.
                        if (num[0].substring(1,2)[0].isDigit()){
                            // G01A
                            val letter1 = num[0].substring(0, 1)
                            val number1 = num[0].substring(1, 3)
                            val number2 = num[0].substring(3, 4)
                            // For example, "G01A" gives "往 G 01 A".
                            v.contentDescription = "往 $letter1 $number1 $number2$stnName$stnTime"
                        }
                        else{
                            // BL12
                            val letter1 = num[0].substring(0, 1)
                            val letter2 = num[0].substring(1, 2)
                            val number1 = num[0].substring(2, 4)
                            // For example, "BL18" gives "往 B L 18".
                            v.contentDescription = "往 $letter1 $letter2 $number1$stnName$stnTime"
                        }
                    }
                }else if (num.size==2){
                    // size=2
                    if (num[0].length == 3) {
                        // G11
                        val letter1 = num[0].substring(0, 1)
                        val number1 = num[0].substring(1, 3)
                        if(num[1].length == 3){
                            // G11 G13
                            val letter2 = num[1].substring(0, 1)
                            val number2 = num[1].substring(1, 3)
                            // For example, "G11" and "G13" give "往G 11 G 13". In the two-code
                            // branches no space follows 往.
                            v.contentDescription = "往$letter1 $number1 $letter2 $number2$stnName$stnTime"
                        }else if(num[1].length == 4){
                            if (num[1].substring(1,2)[0].isDigit()){
                                // G11 G01A
                                val letter2 = num[1].substring(0, 1)
                                val number2 = num[1].substring(1, 3)
                                val number3 = num[1].substring(3, 4)
                                // When the second code carries a suffix, a space is placed before
                                // stnName.
                                v.contentDescription = "往$letter1 $number1 $letter2 $number2 $number3 $stnName$stnTime"
                            }else{
                                // G11 BL34
                                val letter2 = num[1].substring(0, 1)
                                val letter3 = num[1].substring(1, 2)
                                val number2 = num[1].substring(2, 4)
                                v.contentDescription = "往$letter1 $number1 $letter2 $letter3 $number2$stnName$stnTime"
                            }
                        }
                    }else if (num[0].length == 4){
                        // This is the same second-character digit test as in the single-code
                        // branch.
                        if (num[0].substring(1,2)[0].isDigit()){
                            // G01A
                            val letter1 = num[0].substring(0, 1)
                            val number1 = num[0].substring(1, 3)
                            val number2 = num[0].substring(3, 4)
                            if(num[1].length == 3){
                                // G01A G11
                                val letter2 = num[1].substring(0, 1)
                                val number3 = num[1].substring(1, 3)
                                // For example, "G01A" and "G11" give "往G 01 A G 11".
                                v.contentDescription = "往$letter1 $number1 $number2 $letter2 $number3$stnName$stnTime"
                            }else if(num[1].length == 4){
                                if (num[1].substring(1,2)[0].isDigit()){
                                    // G01A G03A
                                    val letter2 = num[1].substring(0, 1)
                                    val number3 = num[1].substring(1, 3)
                                    val number4 = num[1].substring(3, 4)
                                    v.contentDescription = "往$letter1 $number1 $number2 $letter2 $number3 $number4 $stnName$stnTime"
                                }else{
                                    // G01A BL34
                                    val letter2 = num[1].substring(0, 1)
                                    val letter3 = num[1].substring(1, 2)
                                    val number3 = num[1].substring(2, 4)
                                    // For example, "G01A" and "BL34" give "往G 01 A B L 34".
                                    v.contentDescription = "往$letter1 $number1 $number2 $letter2 $letter3 $number3$stnName$stnTime"
                                }
                            }
                        }else{
                            // BL12
                            val letter1 = num[0].substring(0, 1)
                            val letter2 = num[0].substring(1, 2)
                            val number1 = num[0].substring(2, 4)
                            if(num[1].length == 3){
                                // BL12 G11
                                val letter3 = num[1].substring(0, 1)
                                val number2 = num[1].substring(1, 3)
                                v.contentDescription = "往$letter1 $letter2 $number1 $letter3 $number2$stnName$stnTime"
                            }else if(num[1].length == 4){
                                // This test is inverted compared with the other branches, so the
                                // two-letter case comes first. The outcome is the same.
                                if (!num[1].substring(1,2)[0].isDigit()){
                                    // BL12 BR34
                                    val letter3 = num[1].substring(0, 1)
                                    val letter4 = num[1].substring(1, 2)
                                    val number2 = num[1].substring(2, 4)
                                    v.contentDescription = "往$letter1 $letter2 $number1 $letter3 $letter4 $number2$stnName$stnTime"
                                }else{
                                    // BL12 G01A
                                    val letter3 = num[1].substring(0, 1)
                                    val number2 = num[1].substring(1, 3)
                                    val number3 = num[1].substring(3, 4)
                                    // For example, "BL12" and "G01A" give "往B L 12 G 01 A "
                                    // followed by stnName.
                                    v.contentDescription = "往$letter1 $letter2 $number1 $letter3 $number2 $number3 $stnName$stnTime"
                                }
                            }
                        }
                    }
                }
            }
        }

    }


}
