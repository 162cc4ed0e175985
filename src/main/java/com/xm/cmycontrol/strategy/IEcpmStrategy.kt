/*
 * Declares one entry point that receives an EcpmStrategyADInfo and shows an ad from it.
 */
package com.xm.cmycontrol.strategy

import com.xm.cmycontrol.bean.EcpmStrategyADInfo

interface IEcpmStrategy {
    fun showAdByEcpmStrategy(adInfo: EcpmStrategyADInfo)
}
