package com.xm.cmycontrol.bean

/**
 * The ad that an eCPM strategy picked, handed to IEcpmStrategy.
 */
class EcpmStrategyADInfo
