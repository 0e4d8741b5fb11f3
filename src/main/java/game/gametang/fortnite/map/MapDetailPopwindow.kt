/*
 * Shows a popup with a map point's popular, res_num, res_value and special_resource text next to
 * the tapped point. The caller sets locationData and scale, then calls showAtLocation, which fills
 * the inflated layout and picks a position. The vertical band comes from point_y against half the
 * popup height and the window height. The side comes from the free space right of x. dismiss
 * clears locationData and sets scale to 0f.
 */
package game.gametang.fortnite.map

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.evvenix.support.component.util.UiUtils

import game.gametang.fortnite.R
import game.gametang.fortnite.beans.MapDetailInfo

class MapDetailPopwindow(private val mContext:Context): PopupWindow(mContext) {
    /**
     * Popup size in pixels, computed lazily on first use and used only for placement, not applied
     * to the window.
     */
    val viewWidth:Int by lazy { UiUtils.dp2px(273.5f,mContext) }
    val viewheight:Int by lazy { UiUtils.dp2px(73.5f,mContext) }

    init {
        initView()
    }

    private fun initView(){
        this.contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_map_detail,null,false)
        this.isFocusable= true
        this.width =  WindowManager.LayoutParams.WRAP_CONTENT
        this.height = WindowManager.LayoutParams.WRAP_CONTENT
        // ColorDrawable() has color 0, so the background is transparent.
        this.setBackgroundDrawable(ColorDrawable())
    }

    var locationData: MapDetailInfo.PointsBean? = null

    /**
     * Null means the raw x and y are used; otherwise the value scales PinchImageView.PIC_SIZE to
     * the drawn marker size used in the offsets.
     */
    var scale: Float? = 1f

    override fun dismiss() {
        super.dismiss()
        this.locationData = null
        // scale becomes 0f, not null, so a later show that does not reset it takes the placement
        // branch with a zero marker size.
        scale = 0f
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Without locationData the layout is not filled and the popup shows at the given x and y
        // unchanged.
        if (this.locationData != null&&this.contentView!=null){
            contentView.findViewById<TextView>(R.id.popular).text = this.locationData!!.popular
            contentView.findViewById<TextView>(R.id.res_num).text = this.locationData!!.res_num
            contentView.findViewById<TextView>(R.id.res_value).text = this.locationData!!.res_value
            contentView.findViewById<TextView>(R.id.special_resource).text = this.locationData!!.special_resource
            if (scale==null){
                super.showAtLocation(parent, gravity, x, y)
            }else{
                // For example, at density 2 viewheight is 147px, so half is 73. Any point_y from
                // 73 to window height minus 73 is centred vertically at point_y - 73.
                when{
                    //触点在中心位置
                    locationData!!.point_y in viewheight/2..(UiUtils.getWindowsHeight(mContext)-viewheight/2) ->{
                        //距离点击点的右边空间
                        val spaceRight = UiUtils.getWindowsWidth(mContext) - x
                        // The right side needs more than viewWidth+50 px to the right of x. With a
                        // 1080px window and viewWidth 547, x must be under 483. Otherwise the
                        // popup's right edge sits at x.
                        when{
                            //完全显示在右边
                            spaceRight>viewWidth+50 ->{
                                // Starts 4dp plus half the scaled marker right of point_x.
                                super.showAtLocation(parent, gravity, (locationData!!.point_x+UiUtils.dip2px(mContext,4f)+(scale!!*PinchImageView.PIC_SIZE/2)).toInt(),locationData!!.point_y - viewheight/2)
                            }
                            //左边显示(右边边界值 - 弹框宽度)
                            else ->{
                                super.showAtLocation(parent, gravity, (x-viewWidth), locationData!!.point_y - viewheight/2)
                            }
                        }
                    }
                    //触点在上面边缘
                    locationData!!.point_y<viewheight/2 ->{
                        //距离点击点的右边空间
                        val spaceRight = UiUtils.getWindowsWidth(mContext) - x
                        when{
                            //完全显示在右边
                            spaceRight>viewWidth+50 ->{
                                // Near the top edge the popup goes below the marker, half a marker
                                // plus 3dp under point_y, and starts half a marker left of
                                // point_x.
                                super.showAtLocation(parent, gravity, (locationData!!.point_x - (scale!!*PinchImageView.PIC_SIZE)/2).toInt(),(locationData!!.point_y + (scale!!* PinchImageView.PIC_SIZE)/2+UiUtils.dip2px(mContext,3f)).toInt())
                            }
                            //左边显示(右边边界值 - 弹框宽度)
                            else ->{
                                super.showAtLocation(parent, gravity, (x-viewWidth), (locationData!!.point_y +(scale!!*PinchImageView.PIC_SIZE)/2+ UiUtils.dip2px(mContext,3f)).toInt())
                            }
                        }

                    }
                    //触点在下面边缘
                    else ->{
                        //距离点击点的右边空间
                        val spaceRight = UiUtils.getWindowsWidth(mContext) - x
                        when{
                            //完全显示在右边
                            spaceRight>viewWidth+50 ->{
                                // Near the bottom edge the popup's bottom sits half a marker plus
                                // 18dp above point_y, so its full height is subtracted.
                                super.showAtLocation(parent, gravity, (locationData!!.point_x - (scale!!* PinchImageView.PIC_SIZE)/2).toInt(),(locationData!!.point_y - (scale!! * PinchImageView.PIC_SIZE)/2-(UiUtils.dip2px(mContext,18f))-viewheight).toInt())
                            }
                            //左边显示(右边边界值 - 弹框宽度)
                            else ->{
                                super.showAtLocation(parent, gravity, (x-viewWidth), (locationData!!.point_y -(scale!!*PinchImageView.PIC_SIZE)/2-(UiUtils.dip2px(mContext,18f))-viewheight).toInt())
                            }
                        }
                    }
                }
            }
        }else{
            super.showAtLocation(parent, gravity, x, y)
        }
    }
}
