package com.zenrira.quotation.repo.bean

//委托盘口
data class Order(var  price:Float =0F,
                 var  volume:Long = 0,
                 var  brokerNum:Int = 0)
