<?xml version="1.0" encoding="utf-8"?>
<ExrateList><DateTime>12/17/2026 8:00:00 AM</DateTime>
<Exrate CurrencyCode="USD" CurrencyName="US DOLLAR                 " Buy="25,130.00" Transfer="25,160.00" Sell="25,490.00" />
<Exrate CurrencyCode="EUR" CurrencyName="EURO" Buy="26,100.50" Transfer="26,364.14" Sell="27,530.62" />
</ExrateList>
